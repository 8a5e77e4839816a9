package com.dorvero.trsdk;

/**
 * Callback for token deployment.
 */
public interface IDeployTokenCallback {

  /**
   * Call when getting success.
   * @param cardInfo {@link CardInfo}
   */
  void onSuccess(CardInfo cardInfo);

  /**
   * Call when getting failure.
   * @param errorData {@link ErrorData}
   */
  void onError(ErrorData errorData);
}
