/*
 * A client-side binder proxy that fetches an Account from a remote object. getAccount sends
 * transaction code 2 through transactAndRead, using a parcel from obtainParcel. It reads a
 * Parcelable Account from the reply and recycles the reply before returning.
 */
package app.account;

import android.accounts.Account;
import android.os.IBinder;
import android.os.Parcel;
import binder.ParcelUtils;
import binder.RemoteProxyBase;
import decoder.StringDecoder;

public final class AccountProxy extends RemoteProxyBase implements AccountService {
    AccountProxy(IBinder iBinder) {
        int seed = StringDecoder.seed();
        super(iBinder, StringDecoder.decode(seed * 5 % seed != 0 ? StringDecoder.decode("", 42) : "", -17));
    }

    @Override
    public final Account getAccount() {
        Parcel parcel = this.transactAndRead(2, this.obtainParcel());
        Account account = (Account) ParcelUtils.readParcelable(parcel, Account.CREATOR);
        parcel.recycle();
        return account;
    }
}
