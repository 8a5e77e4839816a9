package com.dorvero.trsdk;

import java.util.List;

/**
 * Callback for getting the card list.
 */
public interface IGetCardListCallback {

  /**
   * Call when getting success.
   * @param status A String.
   * @param detail A String.
   * @param maskedPanListJson  A String.
   * @param cardList  A list of {@link CardInfo}
   */
  void onSuccess(String status, String detail, String maskedPanListJson, List<CardInfo> cardList);

  /**
   * Call when getting failure.
   * @param errorData  A {@link ErrorData}
   */
  void onError(ErrorData errorData);
}
