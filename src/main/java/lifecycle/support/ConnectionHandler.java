package lifecycle.support;

import app.account.AccountService;
import app.codec.Status2;

import java.util.Set;

/**
 * Final outcome of ClientConnectionManager: either a failure status, or an account accessor
 * together with the manager's scopes.
 */
public interface ConnectionHandler {
    void onConnectionFailed(Status2 result);

    void onSignInSucceeded(AccountService accountService, Set scopes);

}
