/*
 * ApiCallback that marks one side of a LoginFlow as ready, then passes the response to
 * MessageActionHandler with a ForwardCallback. The ready flag is set even when the listener is
 * gone or inactive; only the message handling is skipped then.
 */
package app.card.flow;

import app.api2.ApiCallback;
import app.api2.BaseApiResponse;

class ReadyCallback
  implements ApiCallback {
  final LoginFlow owner;
  
  final boolean primary;
  
  ReadyCallback(LoginFlow parent, boolean primary) {
    this.owner = parent;
    this.primary = primary;
  }
  
  public void handleResult(BaseApiResponse response) {
    if (this.primary) {
      this.owner.primaryReady = true;
    } else {
      this.owner.secondaryReady = true;
    } 
    LoginFlow.LoginResultListener listener = this.owner.listenerRef.get();
    if (listener != null && listener.isActive())
      MessageActionHandler.handle(response, new ForwardCallback(this, response)); 
  }
  
  @Override
  public void onResult(Object result) { handleResult((BaseApiResponse)result); }
}
