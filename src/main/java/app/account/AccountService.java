/*
 * Declares a binder interface with one call that returns an Account, plus a Stub whose asInterface
 * turns an IBinder into an AccountService.
 */
package app.account;

import android.accounts.Account;
import android.os.IBinder;
import android.os.IInterface;

import ipc.RemoteStubBase;
import strings.StringDecoder;
import textcodec.TextDecoder;

public interface AccountService extends IInterface {
    Account getAccount();


    abstract class Stub extends RemoteStubBase implements AccountService {
        public static AccountService asInterface(IBinder iBinder) {
            // A null binder gives null, which is why ResolveAccountResponse.getAccountAccessor
            // tests for null before calling.
            if (iBinder == null) {
                return null;
            }
            int seed = TextDecoder.seed();
            IInterface query_interface = iBinder.queryLocalInterface(TextDecoder.decode(81,
                    seed * 5 % seed != 0 ? StringDecoder.decode("", 104)
                    : ""));
            // A binder whose local interface already implements AccountService is returned as is;
            // any other binder is wrapped in a new AccountProxy.
            return query_interface instanceof AccountService ? (AccountService) query_interface : new AccountProxy(iBinder);
        }
        protected Stub() {
            super(null);
        }

    }
}
