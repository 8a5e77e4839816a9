package com.dorvero.trsdk;

/**
 * Callback for registration.
 */
public interface IRegisterCallback {

  /**
   * Callback when success.
   * @param otpStatus A String.
   */
  void onSuccess(String otpStatus);

  /**
   * Call when getting failure.
   * @param errorData A {@link ErrorData}
   */
  void onError(ErrorData errorData);
}
