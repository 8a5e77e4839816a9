/*
 * Reply from the remote checker carrying a success flag, an optional message and two codes, sent
 * as a safe parcel with ids 1 to 4 and rebuilt by VerificationResultCreator.
 * SignatureChecker.queryVerification reads it to build its CheckResult.
 */
package app.codec;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.AbstractSafeParcelable;
import safeparcel.SafeParcelWriter;

public final class VerificationResult extends AbstractSafeParcelable {
    public static final Parcelable.Creator<VerificationResult> CREATOR = new VerificationResultCreator();
    private final boolean success;
    private final int statusCode;
    private final int errorCode;
    private final String errorMessage;

    /**
     * Each code is stored as its lookup result minus one, and the getters apply the same lookup to
     * the stored value. writeToParcel sends the stored values, which the creator passes through
     * this constructor again.
     */
    VerificationResult(boolean success, String errorMessage, int statusCode, int errorCode) {
        this.success = success;
        this.errorMessage = errorMessage;
        this.statusCode = SixValueLookup.lookup(statusCode) - 1;
        this.errorCode = ThreeValueLookup.lookup(errorCode) - 1;
    }

    public final String getErrorMessage() {
        return errorMessage;
    }

    public final boolean isSuccess() {
        return success;
    }

    public final int getErrorCode() {
        return ThreeValueLookup.lookup(errorCode);
    }

    public final int getStatusCode() {
        return SixValueLookup.lookup(statusCode);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeBoolean(parcel, 1, success);
        SafeParcelWriter.writeString(parcel, 2, errorMessage, false);
        // Fields 3 and 4 carry the stored codes, not the getter results.
        SafeParcelWriter.writeInt(parcel, 3, statusCode);
        SafeParcelWriter.writeInt(parcel, 4, errorCode);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
