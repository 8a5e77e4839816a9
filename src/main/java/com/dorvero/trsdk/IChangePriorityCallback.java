package com.dorvero.trsdk;

/**
 * Callback for changing the priority.
 */
public interface IChangePriorityCallback {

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
