/*
 * A ServiceConnection for one bind attempt, tagged with serviceId. On connect it stores a
 * CallbackService for the binder in the owner, under the owner's service lock, and reports bind
 * result 0; a null binder leads to a disconnect with code 16 instead. On disconnect it clears the
 * service and posts message 6 to the owner's handler. ClientHandler checks that message's arg1
 * (serviceId) against the current generation and treats arg2 (1) as the suspension cause.
 */
package app.account;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import app.strings.StringTable;
import app.textfiller.StringDecoder;

public final class ServiceConnector implements ServiceConnection {
    final ApiClient owner;
    private final int serviceId;

    public ServiceConnector(ApiClient owner, int serviceId) {
        this.owner = owner;
        this.serviceId = serviceId;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        if (service == null) {
            ApiClient.handleDisconnect(owner, 16);
            return;
        }

        synchronized (ApiClient.getServiceLock(owner)) {
            int key = StringDecoder.key();
            // queryLocalInterface returns an object only when the binder lives in this process and
            // registered a matching descriptor; otherwise CallbackProxy wraps the remote binder.
            IInterface iface = service.queryLocalInterface(StringDecoder.decode((key * 4 % key == 0 ? "" : StringTable.decode(76, "")), 8));
            // Use the local implementation when the binder lives in this process.
            ApiClient.setService(owner, (iface != null && iface instanceof CallbackService)
                    ? (CallbackService) iface : new CallbackProxy(service));
        }

        // Called after the lock is released, so onBindResult does not run while holding the
        // service lock.
        owner.onBindResult(0, null, serviceId);
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        synchronized (ApiClient.getServiceLock(owner)) {
            ApiClient.setService(owner, null);
        }

        Handler handler = owner.handler;
        // arg2 = 1 reaches onConnectionSuspended as the cause.
        handler.sendMessage(handler.obtainMessage(6, serviceId, 1));
    }
}
