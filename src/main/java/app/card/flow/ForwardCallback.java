package app.card.flow;

import app.api2.ApiCallback;
import app.api2.ApiResponse2;

class ForwardCallback
  implements ApiCallback {
  final ReadyCallback readyCallback;
  final ApiResponse2 response;
  
  ForwardCallback(ReadyCallback readyCallback, ApiResponse2 response) {
    this.readyCallback = readyCallback;
    this.response = response;
  }
  
  // Continues with the response captured at construction, not the one passed in.
  public void forward(ApiResponse2 result) {
    ReadyCallback readyCallback = this.readyCallback;
    readyCallback.owner.onMessageHandled(this.response, readyCallback.primary);
  }
  
  @Override
  public void onResult(Object result) { forward((ApiResponse2)result); }
}
