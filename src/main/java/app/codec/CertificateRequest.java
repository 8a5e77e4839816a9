/*
 * Safe-parcel request that carries a package name, three flags and a Context to the remote
 * checker, with ids 1 to 5 matching CertificateRequestCreator. The Context travels as a binder:
 * the constructor unwraps it from one and writeToParcel wraps it back with ObjectWrapper.
 */
package app.codec;

import android.content.Context;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.AbstractSafeParcelable;
import safeparcel.SafeParcelWriter;
import wrapper.Listener;
import wrapper.ObjectWrapper;

public final class CertificateRequest extends AbstractSafeParcelable {
    public static final Parcelable.Creator<CertificateRequest> CREATOR = new CertificateRequestCreator();
    private final String packageName;
    private final boolean allowTestKeys;
    private final boolean allowAllSigners;
    private final Context context;
    private final boolean includeDebug;

    CertificateRequest(String packageName, boolean allowTestKeys, boolean allowAllSigners, IBinder binder, boolean includeDebug) {
        this.packageName = packageName;
        this.allowTestKeys = allowTestKeys;
        this.allowAllSigners = allowAllSigners;
        // The binder is read as a Listener and unwrapped, and the cast requires the wrapped object
        // to be a Context.
        context = (Context)ObjectWrapper.unwrap(Listener.ListenerStub.asInterface(binder));
        this.includeDebug = includeDebug;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, packageName, false);
        SafeParcelWriter.writeBoolean(parcel, 2, allowTestKeys);
        SafeParcelWriter.writeBoolean(parcel, 3, allowAllSigners);
        // Field 4 re-wraps the stored Context so it can cross the binder in the same form the
        // constructor unwraps.
        SafeParcelWriter.writeBinder(parcel, 4, (IBinder) ObjectWrapper.wrap(context), false);
        SafeParcelWriter.writeBoolean(parcel, 5, includeDebug);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
