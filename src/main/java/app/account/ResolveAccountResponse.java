/*
 * Carries the result of resolving an account: an optional binder for an AccountService, a Status2
 * result and two flags. It is written to a Parcel as fields 1 to 5, and
 * ResolveAccountResponseCreator reads it back with the same numbering.
 */
package app.account;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import app.codec.Status2;
import safeparcel.AbstractSafeParcelable;
import safeparcel.SafeParcelWriter;

public final class ResolveAccountResponse extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ResolveAccountResponse> CREATOR = new ResolveAccountResponseCreator();

    final int version;

     final IBinder accountAccessor;

     private final Status2 connectionResult;

    private final boolean savedDefaultAccount;
    private final boolean fromCrossClient;

    ResolveAccountResponse(int v, IBinder accountAccessor, Status2 connectionResult, boolean savedDefaultAccount, boolean fromCrossClient) {
        this.version = v;
        this.accountAccessor = accountAccessor;
        this.connectionResult = connectionResult;
        this.savedDefaultAccount = savedDefaultAccount;
        this.fromCrossClient = fromCrossClient;
    }

    public final Status2 getConnectionResult() {
        return connectionResult;
    }

    public final AccountService getAccountAccessor() {
        // Wraps the raw binder on every call and gives null when no binder was sent.
        return this.accountAccessor == null ? null : AccountService.Stub.asInterface(this.accountAccessor);
    }

    @Override
    public final boolean equals(Object other) {
        if (other == null) {
            return false;
        } else {
            // Equality compares only connectionResult and the account accessors; version and both
            // flags are ignored. connectionResult must be non-null on this object, or the call
            // throws NullPointerException.
            return this == other ? true : !(other instanceof ResolveAccountResponse) ? false : this.connectionResult.equals(((ResolveAccountResponse) other).connectionResult) && ObjectHelper.equal(this.getAccountAccessor(), ((ResolveAccountResponse) other).getAccountAccessor());
        }
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Field ids must stay in step with the cases in ResolveAccountResponseCreator. A field
        // whose id changed would be skipped as unknown when read.
        int i = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeInt(dest, 1, this.version);
        SafeParcelWriter.writeIBinder(dest, 2, this.accountAccessor, false);
        SafeParcelWriter.writeParcelable(dest, 3, this.connectionResult, flags, false);
        SafeParcelWriter.writeBoolean(dest, 4, this.savedDefaultAccount);
        SafeParcelWriter.writeBoolean(dest, 5, this.fromCrossClient);
        SafeParcelWriter.finishObjectHeader(dest, i);
    }
}
