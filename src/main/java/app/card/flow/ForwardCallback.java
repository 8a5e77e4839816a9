/*
 * Final step after MessageActionHandler: tells the LoginFlow the message was handled, along with
 * the ReadyCallback's primary flag.
 */
package app.card.flow;

import app.api2.ApiCallback;
import app.api2.BaseApiResponse;

class ForwardCallback
  implements ApiCallback {
  final ReadyCallback readyCallback;
  final BaseApiResponse response;
  
  ForwardCallback(ReadyCallback readyCallback, BaseApiResponse response) {
    this.readyCallback = readyCallback;
    this.response = response;
  }
  
  // Continues with the response captured at construction, not the one passed in.
  public void forward(BaseApiResponse result) {
    ReadyCallback readyCallback = this.readyCallback;
    readyCallback.owner.onMessageHandled(this.response, readyCallback.primary);
  }
  
  @Override
  public void onResult(Object result) { forward((BaseApiResponse)result); }
}
