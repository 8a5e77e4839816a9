package lifecycle.support;

import signin.SignInResult;

/**
 * Carries a SignInResult onto ClientConnectionManager's handler thread, where run passes it to
 * handleSignInResult, which reports the outcome and disconnects.
 */
final class ResultDeliveryRunnable implements Runnable {

    final SignInResult result;
    final ClientConnectionManager manager;

    ResultDeliveryRunnable(ClientConnectionManager manager, SignInResult result) {
        this.manager = manager;
        this.result = result;
    }

    public final void run() {
        ClientConnectionManager.handleSignInResult(this.manager, this.result);
    }
}
