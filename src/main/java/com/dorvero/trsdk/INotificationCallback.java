/*
 * Callback of the notification call: either success, or the error data of the failure.
 */
package com.dorvero.trsdk;

public interface INotificationCallback {
  void onSuccess();

  void onError(ErrorData errorData);
}
