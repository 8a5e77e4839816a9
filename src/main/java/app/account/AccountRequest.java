/*
 * Holds an account, a session id and a sign-in account for one request, and writes them to a
 * Parcel as four numbered fields. AccountRequestCreator reads that same numbering back. The public
 * constructor fixes the version at 2, while the package constructor lets the creator keep whatever
 * version it read.
 */
package app.account;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import safeparcel.AbstractSafeParcelable;
import safeparcel.SafeParcelWriter;

public final class AccountRequest extends AbstractSafeParcelable {
    public static final Parcelable.Creator<AccountRequest> CREATOR = new AccountRequestCreator();
    final int version;
    private final Account account;
    private final int sessionId;
    private final GoogleSignInAccount signInAccount;

    AccountRequest(int version, Account account, int sessionId, GoogleSignInAccount signInAccount) {
        this.version = version;
        this.account = account;
        this.sessionId = sessionId;
        this.signInAccount = signInAccount;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The position returned here must be handed to finishObjectHeader so the object's length
        // can be filled in. Field ids 1 to 4 must match the cases in AccountRequestCreator.
        int i = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeInt(dest, 1, this.version);
        SafeParcelWriter.writeParcelable(dest, 2, this.account, flags, false);
        SafeParcelWriter.writeInt(dest, 3, this.sessionId);
        SafeParcelWriter.writeParcelable(dest, 4, this.signInAccount, flags, false);
        SafeParcelWriter.finishObjectHeader(dest, i);
    }

    public AccountRequest(Account account, int sessionId, GoogleSignInAccount signInAccount) {
        // New requests always write 2 as field 1.
        this(2, account, sessionId, signInAccount);
    }
}
