/*
 * Converts an option-list response for the app and reports the outcome on the IDV_OPTION_LIST
 * channel. On success it releases ApiGuard and resets ApiInitializer. It then turns each
 * OptionItem into an IDVOptionInfo for the app callback, and turns that same list into string maps
 * sent as a single request part. On error it keeps the same release-then-notify order and sends
 * four parts built from the error's fields. Both paths queue with put before calling send on the
 * same channel.
 */
package com.dorvero.trsdk.idvoption2;

import com.dorvero.trsdk.ErrorData;
import com.dorvero.trsdk.IDVOptionInfo;
import com.dorvero.trsdk.IGetIDVOptionListCallback;
import com.dorvero.trsdk.context.ApiGuard;
import com.dorvero.trsdk.context.ApiInitializer;
import com.dorvero.trsdk.util.Environment;
import com.dorvero.trsdk.util.RequestPart;
import com.dorvero.trsdk.util.RequestSender;
import com.dorvero.trsdk.service.OptionItem;
import com.dorvero.trsdk.service.OptionListResponse;
import com.dorvero.trsdk.service.listener.OptionListListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stringcodec.StringDecoder;
import textcodec.TextDecoder;

@SuppressWarnings("PackageAccessibility")
public class IdvOptionListCallbackAdapter implements OptionListListener {

    /**
     * Called with no null check on every result.
     */
    private IGetIDVOptionListCallback callback;

    public IdvOptionListCallbackAdapter(IGetIDVOptionListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onOptionsReceived(OptionListResponse optionInfoList) {

        ApiGuard.release();
        ApiInitializer.reset();
        // Conversion runs after the guard release, so if it throws, the guard is already released
        // and the app callback is never reached.
        List<IDVOptionInfo> optionInfo = toOptionInfos(optionInfoList);
        callback.onSuccess(optionInfo);
        RequestPart[] parts = new RequestPart[1];
        int listCheck = TextDecoder.checkValue();
        // One part holds the whole list, with its value being the maps built from the objects the
        // app just received.
        parts[0] = RequestPart.of(TextDecoder.decode(listCheck * 3 % listCheck != 0
                ? TextDecoder.decode("", 113)
                : "", -54), toOptionMaps(optionInfo));
        RequestSender.put(Environment.IDV_OPTION_LIST, parts);
        RequestSender.send(Environment.IDV_OPTION_LIST);
    }

    /**
     * Copies optionId, type and hint one for one and keeps the response order. An empty option
     * list gives an empty list, and a null from getOptions throws in the for-each loop.
     */
    private List<IDVOptionInfo> toOptionInfos(OptionListResponse apiVmList) {

        List<IDVOptionInfo> pubOptionList = new ArrayList<>();

        for (OptionItem apiOptVm : apiVmList.getOptions()) {

            IDVOptionInfo pubOptVo = new IDVOptionInfo();
            pubOptVo.setOptionId(apiOptVm.getOptionId());
            pubOptVo.setType(apiOptVm.getType());
            pubOptVo.setHint(apiOptVm.getHint());

            pubOptionList.add(pubOptVo);
        }

        return pubOptionList;
    }

    /**
     * Builds one HashMap per option with three entries, for id, type and hint, keyed by
     * decoder-produced strings. The list of maps follows the input order.
     */
    private List<Map<String, String>> toOptionMaps(List<IDVOptionInfo> optionList) {
        List<Map<String, String>> optionMap = new ArrayList<>();

        for (IDVOptionInfo optionItem : optionList) {
            Map<String ,String> optionItemMap = new HashMap<>();
            // 각 키는 난독화된 문자열을 복호화하여 얻습니다.
            int idCheck = StringDecoder.checkValue();
            optionItemMap.put(
                    StringDecoder.decode(22, idCheck * 3 % idCheck == 0 ? "" : TextDecoder.decode("", 121)) ,
                    optionItem.getOptionId());
            int typeCheck = StringDecoder.checkValue();
            optionItemMap.put(
                    StringDecoder.decode(5, typeCheck * 4 % typeCheck == 0 ? "" : StringDecoder.decode(66, "")) ,
                    optionItem.getType());
            int hintCheck = StringDecoder.checkValue();
            optionItemMap.put(
                    StringDecoder.decode(71, hintCheck * 2 % hintCheck == 0 ? "" : StringDecoder.decode(71, "")) ,
                    optionItem.getHint());
            optionMap.add(optionItemMap);
        }

        return optionMap;
    }

    @Override
    public void onError(ErrorData error) {
        ApiGuard.release();
        ApiInitializer.reset();
        callback.onError(error);
        // Four parts, in this order: processing status, error type, error code, error detail. Each
        // is keyed by a decoder-produced string.
        RequestPart[] parts = new RequestPart[4];
        int statusCheck = StringDecoder.checkValue();
        parts[0] = RequestPart.of(StringDecoder.decode(57,
                statusCheck * 2 % statusCheck == 0 ? "" : TextDecoder.decode("", 95)),
                error.getProcessingStatus());
        int typeCheck = StringDecoder.checkValue();
        parts[1] = RequestPart.of(StringDecoder.decode(59,
                typeCheck * 4 % typeCheck == 0 ? "" : StringDecoder.decode(3, "")), error.getErrorType());
        int codeCheck = StringDecoder.checkValue();
        parts[2] = RequestPart.of(StringDecoder.decode(5,
                codeCheck * 2 % codeCheck == 0 ? "" : TextDecoder.decode("", 122)), error.getErrorCode());
        int detailCheck = StringDecoder.checkValue();
        parts[3] = RequestPart.of(StringDecoder.decode(-69,
                detailCheck * 4 % detailCheck != 0 ? TextDecoder.decode("", 49) : ""), error.getErrorDetail());
        RequestSender.put(Environment.IDV_OPTION_LIST, parts);
        RequestSender.send(Environment.IDV_OPTION_LIST);
    }
}
