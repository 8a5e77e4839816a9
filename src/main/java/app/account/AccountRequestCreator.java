/*
 * Rebuilds an AccountRequest from a Parcel by walking field headers up to the object's end offset.
 * Each field id is matched against the numbering that AccountRequest.writeToParcel uses.
 */
package app.account;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import safeparcel.SafeParcelReader;

public final class AccountRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        Account account = null;
        GoogleSignInAccount signInAccount = null;
        int end = SafeParcelReader.validateObjectHeader(parcel);

        // Fields absent from the parcel keep these defaults, so the result can have null accounts
        // and a version and session id of 0.
        int version = 0;
        int sessionId = 0;
        while (parcel.dataPosition() < end) {
            int field = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(field)) {
                default:
                    // Ids other than 1 to 4 are passed over, so extra fields do not fail the read.
                    SafeParcelReader.skipUnknownField(parcel, field);
                    break;
                case 1:
                    version = SafeParcelReader.readInt(parcel, field);
                    break;
                case 2:
                    account = (Account) SafeParcelReader.createParcelable(parcel, field, Account.CREATOR);
                    break;
                case 3:
                    sessionId = SafeParcelReader.readInt(parcel, field);
                    break;
                case 4:
                    signInAccount = (GoogleSignInAccount) SafeParcelReader.createParcelable(parcel, field, GoogleSignInAccount.CREATOR);
                    break;
            }
        }
        // Checks that reading stopped exactly at the header's end offset before the object is
        // built.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new AccountRequest(version, account, sessionId, signInAccount);
    }

    @Override
    public final Object[] newArray(int i) {
        return new AccountRequest[i];
    }
}
