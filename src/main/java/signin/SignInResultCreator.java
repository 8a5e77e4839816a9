package signin;

import android.os.Parcel;
import android.os.Parcelable;

import app.account.ResolveAccountResponse;
import common.ConnectionResult;

/**
 * Rebuilds a SignInResult by looping over safe-parcel fields until the header's end offset. Field
 * 1 is the version code, field 2 the ConnectionResult and field 3 the resolution, each nested
 * object rebuilt with its own CREATOR. Unknown ids are skipped.
 */
public final class SignInResultCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = safeparcel.SafeParcelReader.validateObjectHeader(parcel);
      // These defaults apply when a field is absent. For example, a parcel with only fields 1 and
      // 2 gives a result whose getResolution returns null.
      int versionCode = 0;
      ConnectionResult connectionResult = null;
      ResolveAccountResponse resolution = null;
      while(parcel.dataPosition() < end) {
         int header = safeparcel.SafeParcelReader.readHeader(parcel);
         int fieldId = safeparcel.SafeParcelReader.getFieldId(header);
         if(fieldId != 1) {
            if(fieldId != 2) {
               if(fieldId != 3) {
                  // Skipping lets the reader move past ids it does not know and keep reading the
                  // rest.
                  safeparcel.SafeParcelReader.skipUnknownField(parcel, header);
                  continue;
               }
               resolution = (ResolveAccountResponse)safeparcel.SafeParcelReader.createParcelable(parcel, header, ResolveAccountResponse.CREATOR);
               continue;
            }
            connectionResult = (ConnectionResult)safeparcel.SafeParcelReader.createParcelable(parcel, header, ConnectionResult.CREATOR);
            continue;
         }
         versionCode = safeparcel.SafeParcelReader.readInt(parcel, header);
      }
      // The read position is checked against end before the object is built.
      safeparcel.SafeParcelReader.ensureAtEnd(parcel, end);
      return new SignInResult(versionCode, connectionResult, resolution);
   }

   @Override
   public final Object[] newArray(int size) {
      return new SignInResult[size];
   }
}
