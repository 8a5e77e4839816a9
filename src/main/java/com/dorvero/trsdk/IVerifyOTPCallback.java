package com.dorvero.trsdk;

/**
 * Callback for OTP verification.
 */
public interface IVerifyOTPCallback {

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
