package com.dorvero.trsdk;

/**
 * Callback for card deletion.
 */
public interface IDeleteCardCallback {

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
