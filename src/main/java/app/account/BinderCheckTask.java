/*
 * Checks a binder returned by a bind attempt and, if it passes, makes it the owning ApiClient's
 * live service. shouldSkip compares the binder's interface descriptor with the one the owner
 * expects, wraps the binder with createServiceInterface, and moves the client state to 4 when it
 * is currently 2 or 3. It then clears the stored failure and tells the connection callbacks, if
 * any, using the connection hint. It returns true only when all of these steps succeed. onResult
 * passes a failure status first to the failed listener, if one is registered, and then to the
 * owner.
 */
package app.account;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.util.Log;
import app.codec.Status2;
import app.strings.StringTable;
import app.textfiller.StringDecoder;

public final class BinderCheckTask extends StatusTask {
    /**
     * The raw binder from the bind; the interface is not built from it until shouldSkip runs.
     */
    public final IBinder binder;
    final ApiClient owner2;

    public BinderCheckTask(ApiClient owner2, int resultCode, IBinder binder, Bundle bundle) {
        super(owner2, resultCode, bundle);
        this.owner2 = owner2;
        this.binder = binder;
    }

    @Override
    protected final void onResult(Status2 status) {
        if (ApiClient.getFailedListener(owner2) != null) {
            ApiClient.getFailedListener(owner2).onConnectionFailed(status);
        }
        owner2.onConnectionFailed(status);
    }

    @Override
    protected final boolean shouldSkip() {
        try {
            IBinder service = binder;
            Preconditions.checkNotNull(service);
            // Asking a remote binder for its descriptor can throw RemoteException if the service's
            // process has died; the catch below turns that into false.
            String descriptor = service.getInterfaceDescriptor();
            // The bound service must expose the expected interface.
            if (!owner2.getServiceDescriptor().equals(descriptor)) {
                String str = owner2.getServiceDescriptor();
                StringBuilder sb = new StringBuilder();
                int key = StringDecoder.key();
                sb.append(StringDecoder.decode(key * 4 % key == 0 ? "" : StringDecoder.decode("", 51), -98))
                        .append(str);
                int key1 = StringDecoder.key();
                sb.append(StringDecoder.decode(key1 * 5 % key1 == 0 ? "" : StringTable.decode(115, ""), 5))
                        .append(descriptor);
                int key2 = StringDecoder.key();
                Log.w(StringDecoder.decode(key2 * 4 % key2 == 0 ? "" : StringTable.decode(30, ""), 15),
                        sb.toString());
                return false;
            }
            // A null interface ends the check with false, the same as a descriptor mismatch.
            IInterface iface = owner2.createServiceInterface(binder);
            // The two compare-and-set calls are tried in turn, so the interface is installed from
            // state 2 or 3 only. From any other state, for example 1 after a disconnect, the
            // interface is dropped and the check returns false.
            if (iface == null || !(ApiClient.compareAndSetState(owner2, 2, 4, iface) || ApiClient.compareAndSetState(owner2, 3, 4, iface))) {
                return false;
            }
            // Clears any earlier failure so a later failure path cannot report a stale result for
            // this connection.
            ApiClient.setLastResult(owner2, null);
            Bundle hint = owner2.getConnectionHint();
            // With no connection callbacks registered, the binder still counts as connected.
            if (ApiClient.getConnectionCallbacks(owner2) == null) {
                return true;
            }
            ApiClient.getConnectionCallbacks(owner2).onConnected(hint);
            return true;
        } catch (RemoteException exception) {
            int key = StringDecoder.key();
            String tag = StringDecoder.decode((key * 4 % key == 0 ? "" : StringDecoder.decode("", 126)), 59);
            int key1 = StringDecoder.key();
            Log.w(tag,
                    StringDecoder.decode((key1 * 2 % key1 == 0 ? "" : StringTable.decode(114, "")), 140));
            return false;
        }
    }
}
