/*
 * Rebuilds a ResolveAccountResponse from a Parcel by reading field headers up to the object's end
 * offset and routing each id to its slot.
 */
package app.account;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import app.codec.Status2;
import safeparcel.SafeParcelReader;

public final class ResolveAccountResponseCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        Status2 status2 = null;
        IBinder ibinder = null;
        boolean fromCrossClient = false;
        boolean savedDefaultAccount = false;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Missing fields leave null for the binder and status, false for both flags, and 0 for the
        // version. A status left null makes equals on the result throw.
        int version = 0;

        while (parcel.dataPosition() < end) {
            int field = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(field)) {
                default:
                    // Ids other than 1 to 5 are skipped, so extra fields do not break the read.
                    SafeParcelReader.skipUnknownField(parcel, field);
                    break;
                case 1:
                    version = SafeParcelReader.readInt(parcel, field);
                    break;
                case 2:
                    // Kept as a raw IBinder; it becomes an AccountService only when
                    // getAccountAccessor is called.
                    ibinder = SafeParcelReader.readIBinder(parcel, field);
                    break;
                case 3:
                    status2 = (Status2) SafeParcelReader.createParcelable(parcel, field, Status2.CREATOR);
                    break;
                case 4:
                    savedDefaultAccount = SafeParcelReader.readBoolean(parcel, field);
                    break;
                case 5:
                    fromCrossClient = SafeParcelReader.readBoolean(parcel, field);
                    break;
            }
        }
        // Confirms the read position reached the header's end offset before the response is built.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ResolveAccountResponse(version, ibinder, status2, savedDefaultAccount, fromCrossClient);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ResolveAccountResponse[i];
    }
}
