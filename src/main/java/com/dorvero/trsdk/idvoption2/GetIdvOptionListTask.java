/*
 * Fetches the list of identity verification options for a merchant and terminal as a BaseTask. The
 * constructor keeps both codes and wraps the app callback in an IdvOptionListCallbackAdapter.
 * doWork puts the codes into an IdvOptionRequest and passes it, with that adapter, to
 * IdvOptionDispatcher. BaseTask takes the session, the IDV_OPTION_LIST channel and the DEFAULT
 * error type from the overrides.
 */
package com.dorvero.trsdk.idvoption2;

import android.annotation.SuppressLint;

import com.dorvero.trsdk.IGetIDVOptionListCallback;
import com.dorvero.trsdk.core.error.ErrorType;
import com.dorvero.trsdk.error2.TaskException;
import com.dorvero.trsdk.util.Environment;
import com.dorvero.trsdk.flow.BaseTask;
import com.dorvero.trsdk.service.idv.IdvOptionDispatcher;
import com.dorvero.trsdk.service.idv.IdvOptionRequest;
import com.dorvero.trsdk.service.session.PaymentSession;

/**
 * IDV 옵션 다건을 리스트로 가져오기 위한 Task class 입니다.
 */
@SuppressWarnings("PackageAccessibility")
public class GetIdvOptionListTask extends BaseTask {

    /**
     * One adapter per task, used both as the session and as the dispatch listener.
     */
    private IdvOptionListCallbackAdapter callbackAdapter;

    @SuppressLint("StaticFieldLeak")
    private String merchantCode;
    private String terminalCode;

    public GetIdvOptionListTask (String merchantCode,
                                 String terminalCode,
                                 IGetIDVOptionListCallback callback) {
        this.merchantCode = merchantCode;
        this.terminalCode = terminalCode;

        this.callbackAdapter = new IdvOptionListCallbackAdapter(callback);
    }
    @Override
    protected PaymentSession getSession() {
        return callbackAdapter;
    }

    @Override
    protected void doWork(Object... status) throws TaskException {

        IdvOptionRequest requestVo = new IdvOptionRequest();
        requestVo.setTerminalCode(terminalCode);
        requestVo.setMerchantCode(merchantCode);

        // Returns without a result. The option list or error comes back through the adapter.
        IdvOptionDispatcher.dispatch(requestVo, callbackAdapter);
    }

    @Override protected Environment getChannel() {
        return Environment.IDV_OPTION_LIST;
    }

    @Override protected ErrorType getResponder() {
        return ErrorType.DEFAULT;
    }
}
