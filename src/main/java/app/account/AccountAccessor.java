/*
 * Fetches the Account from an AccountService and returns it, or returns null when the service is
 * null or the remote call fails with a RemoteException. The remote call runs under this process's
 * own identity rather than the caller's.
 */
package app.account;

import android.accounts.Account;
import android.os.Binder;
import android.os.RemoteException;
import android.util.Log;

public abstract class AccountAccessor extends AccountService.Stub {
  public static Account getAccount(AccountService service) {
    Account account = null;

    if (service != null) {
      // The saved token must be handed back to restoreCallingIdentity; the finally block does this
      // even when the call throws, and a RemoteException is only logged as a warning.
      long token = Binder.clearCallingIdentity();

      try {
        account = service.getAccount();
      } catch (RemoteException e) {
        int tagSeed = SeedSource.StringTable.a();
        String tag = SeedSource.StringTable.b(3,
                tagSeed * 2 % tagSeed == 0
                        ? ""
                        : TextFiller.StringDecoder.b("",
                        70));

        int messageSeed = SeedSource.StringTable.a();
        Log.w(tag, SeedSource.StringTable.b(5,
                messageSeed * 4 % messageSeed == 0
                        ? ""
                        : SeedSource.StringTable.b(94,
                        "")));
      } finally {
        Binder.restoreCallingIdentity(token);
      }
    }

    return account;
  }
}
