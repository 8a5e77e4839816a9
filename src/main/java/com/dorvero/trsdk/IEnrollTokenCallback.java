package com.dorvero.trsdk;

/**
 * Callback for token enrollment.
 */
public interface IEnrollTokenCallback {

  /**
   * Call when getting success.
   * @param status A String.
   * @param detail A String.
   */
  void onSuccess(String status, String detail);

  /**
   * Call when getting failure.
   * @param errorData An {@link ErrorData}
   */
  void onError(ErrorData errorData);
}
