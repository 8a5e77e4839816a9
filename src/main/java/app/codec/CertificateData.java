/*
 * Carries a package name, a certificate source and two flags across a binder call as a safe parcel
 * with field ids 1 to 4, and CertificateDataCreator rebuilds it through the binder constructor.
 * The sending side builds it from a HashedByteArray directly. The receiving side asks a binder for
 * a wrapped byte array and copies it into a FixedByteArray, leaving the source null when that
 * fails. The field ids written here must match the ids the creator switches on.
 */
package app.codec;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.util.Log;

import app.account.ResultStub;
import safeparcel.AbstractSafeParcelable;
import safeparcel.SafeParcelWriter;
import strings.StringDecoder;
import texts.StringTable;
import wrapper.Listener;
import wrapper.ObjectWrapper;

public final class CertificateData extends AbstractSafeParcelable {
    public static final Parcelable.Creator<CertificateData> CREATOR = new CertificateDataCreator();
    private final String packageName;
    /**
     * Null when built from a binder that yielded no bytes or threw RemoteException; writeToParcel
     * then logs a warning and writes a null binder in field 2.
     */
    private final HashedByteArray certificateSource;
    private final boolean allowTestKeys;
    private final boolean allowAllSigners;

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, packageName, false);
        // The source goes out as an IBinder in field 2, so at run time it must be a binder object
        // or the cast below throws ClassCastException.
        Object certificate = certificateSource;
        if (certificate == null) {
            int seed = StringTable.nextSeed();
            String tag = StringTable.lookup(3, seed * 4 % seed == 0 ? "" : StringDecoder.decode("", 121));
            int messageSeed = StringTable.nextSeed();
            Log.w(tag, StringTable.lookup(1025, messageSeed * 3 % messageSeed != 0 ? StringDecoder.decode("", 13) : ""));
            certificate = null;
        }

        SafeParcelWriter.writeBinder(parcel, 2, (IBinder)certificate, false);
        SafeParcelWriter.writeBoolean(parcel, 3, allowTestKeys);
        SafeParcelWriter.writeBoolean(parcel, 4, allowAllSigners);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    /**
     * Used by the creator: the binder is read as a ResultStub, its listener unwrapped to a byte
     * array and copied into a FixedByteArray; a null binder skips all of this and leaves the
     * source null.
     */
    CertificateData(String packageName, IBinder certStub, boolean allowTestKeys, boolean allowAllSigners) {
        FixedByteArray certificate = null;
        if (certStub != null) {
            try {
                Listener asListener = ResultStub.asInterface(certStub).getListener();
                byte[] certParcelled;
                if (asListener == null)
                    certParcelled = null;
                else
                    certParcelled = (byte[])ObjectWrapper.unwrap(asListener);
                if (certParcelled != null) {
                    certificate = new FixedByteArray(certParcelled);
                } else {
                    int seed = StringDecoder.nextSeed();
                    String tag = StringDecoder.decode(seed * 2 % seed != 0 ? StringTable.lookup(11, "") : "", 40);
                    int messageSeed = StringDecoder.nextSeed();
                    Log.e(tag, StringDecoder.decode(messageSeed * 3 % messageSeed == 0 ? "" : StringDecoder.decode("", 78), 817));
                }
            } catch (RemoteException e) {
                // A failed remote call is logged with its exception and also leaves the source
                // null.
                int seed = StringDecoder.nextSeed();
                String tag = StringDecoder.decode(seed * 5 % seed == 0 ? "" : StringDecoder.decode("", 77), 3);
                int messageSeed = StringDecoder.nextSeed();
                Log.e(tag, StringDecoder.decode(messageSeed * 5 % messageSeed == 0 ? "" : StringDecoder.decode("", 40), 118), e);
                certificate = null;
            }
        }

        this.packageName = packageName;
        this.certificateSource = certificate;
        this.allowTestKeys = allowTestKeys;
        this.allowAllSigners = allowAllSigners;
    }

    /**
     * Used on the sending side by SignatureChecker.verifyInternal; stores the given array as is,
     * without contacting any binder.
     */
    CertificateData(String packageName, HashedByteArray certBytes, boolean allowTestKeys, boolean allowAllSigners) {
        this.packageName = packageName;
        this.certificateSource = certBytes;
        this.allowTestKeys = allowTestKeys;
        this.allowAllSigners = allowAllSigners;
    }
}
