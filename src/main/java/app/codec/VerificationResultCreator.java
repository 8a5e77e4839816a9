/*
 * Reads a VerificationResult from a safe parcel by walking field headers up to the object's end
 * offset, mapping ids 1 to 4 to the success flag, message, status code and error code, and
 * skipping any other id.
 */
package app.codec;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.SafeParcelReader;

public final class VerificationResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.readObjectHeader(parcel);
        // Absent fields keep these defaults, so an empty object reads as a failure with no message
        // and both raw codes 0.
        boolean success = false;
        String errorMessage = null;
        int statusCode = 0;
        int errorCode = 0;

        while(parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch(SafeParcelReader.getFieldId(header)) {
                case 1:
                    success = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 2:
                    errorMessage = SafeParcelReader.readString(parcel, header);
                    break;
                case 3:
                    statusCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 4:
                    errorCode = SafeParcelReader.readInt(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }

        SafeParcelReader.finishObjectHeader(parcel, end);
        // The raw codes go through the constructor's lookups, so the stored fields are not the
        // values read here.
        return new VerificationResult(success, errorMessage, statusCode, errorCode);
    }

    @Override
    public final Object[] newArray(int size) {
        return new VerificationResult[size];
    }
}
