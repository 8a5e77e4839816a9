package com.dorvero.trsdk;

/**
 * Callback for card deletion by the issuer.
 */
public interface IIssuerDeleteCardCallback {

  /**
   * Call when getting success.
   */
  void onSuccess();

  /**
   * Call when getting failure.
   * @param errorData A {@link ErrorData}
   */
  void onError(ErrorData errorData);
}
