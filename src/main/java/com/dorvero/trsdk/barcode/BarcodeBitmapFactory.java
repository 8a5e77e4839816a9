package com.dorvero.trsdk.barcode;

import android.graphics.Bitmap;

import com.dorvero.trsdk.service.barcode.BarcodeEncoder;
import com.dorvero.trsdk.service.barcode.BarcodeRequest;

/**
 * 엔코딩된 바코드를 이미지로 변환하에 Bitmap 형태 데이터로 반환합니다.
 */
public final class BarcodeBitmapFactory {

    /**
     * 지정된 문자열을 바코드 이미지로 변환하고 그 결과의 Bitmap 객체를 반환합니다.
     * @param content 바코드가 될 문자열
     * @return 바코드를 이미지화한 Bitmap 객체
     */
    public static Bitmap createBitmap(String content) {

        BarcodeRequest requestVo = new BarcodeRequest();
        requestVo.setContent(content);

        return BarcodeEncoder.encode(requestVo);
    }
}
