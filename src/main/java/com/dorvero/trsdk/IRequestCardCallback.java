package com.dorvero.trsdk;

/**
 * Callback for card requests.
 */
public interface IRequestCardCallback {

  /**
   * Call when getting success.
   * @param cardInfo A {@link CardInfo} object
   */
  void onSuccess(CardInfo cardInfo);

  /**
   * Call when getting failure.
   * @param errorData A {@link ErrorData} object
   */
  void onError(ErrorData errorData);
}
