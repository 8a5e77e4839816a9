package com.dorvero.trsdk;

/**
 * Callback for choosing an IDV option.
 */
public interface IChooseIDVOptionCallback {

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
