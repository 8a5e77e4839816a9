/*
 * A client proxy for RequestService. Each method obtains a parcel, writes its arguments with
 * ParcelUtils, sends them through transactAndRead and decodes the reply. The transaction codes are
 * 6 for requestLocation, 8 for requestLastLocation, 5 for registerListener and 7 for isEnabled.
 * Each reply parcel is recycled once its value has been read.
 */
package app.account;

import android.os.IBinder;
import android.os.Parcel;
import app.codec.CertificateData;
import app.codec.CertificateRequest;
import app.codec.VerificationResult;
import binder.ParcelUtils;
import binder.RemoteProxyBase;
import ipc.Listener;
import strings.StringTable;

public final class ServiceProxy extends RemoteProxyBase implements RequestService {
    ServiceProxy(IBinder iBinder) {
        int seed = StringTable.seed();
        super(iBinder, StringTable.decode(31, seed * 3 % seed == 0 ? "" : StringTable.decode(117, "")));
    }

    @Override
    public final VerificationResult requestLocation(CertificateRequest request) {
        Parcel parcel = this.obtainParcel();
        ParcelUtils.writeParcelable(parcel, request);
        Parcel reply = this.transactAndRead(6, parcel);
        VerificationResult verificationResult = (VerificationResult) ParcelUtils.readParcelable(reply, VerificationResult.CREATOR);
        reply.recycle();
        return verificationResult;
    }


    @Override
    public final VerificationResult requestLastLocation(CertificateRequest request) {
        Parcel parcel = this.obtainParcel();
        ParcelUtils.writeParcelable(parcel, request);
        Parcel reply = this.transactAndRead(8, parcel);
        VerificationResult verificationResult = (VerificationResult) ParcelUtils.readParcelable(reply, VerificationResult.CREATOR);
        reply.recycle();
        return verificationResult;
    }

    @Override
    public final boolean registerListener(CertificateData certificateData, Listener listener) {
        Parcel parcel = this.obtainParcel();
        ParcelUtils.writeParcelable(parcel, certificateData);
        // certificateData is written before the listener, and the receiver must read them in that
        // same order.
        ParcelUtils.writeListener(parcel, listener);
        Parcel reply = this.transactAndRead(5, parcel);
        boolean result = ParcelUtils.readBoolean(reply);
        reply.recycle();
        return result;
    }

    @Override
    public final boolean isEnabled() {
        // isEnabled sends no arguments beyond what obtainParcel writes.
        Parcel parcel = this.transactAndRead(7, this.obtainParcel());
        boolean enabled = ParcelUtils.readBoolean(parcel);
        parcel.recycle();
        return enabled;
    }
}
