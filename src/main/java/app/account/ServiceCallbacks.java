/*
 * Binder interface with three callbacks, each given an int plus a binder, a Bundle or both.
 */
package app.account;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;

public interface ServiceCallbacks extends IInterface {
    void onAccountCallback(int v, IBinder iBinder, StatusParcel statusParcel);

    void onPostInitComplete(int v, Bundle bundle);

    void onServiceReady(int v, IBinder iBinder, Bundle bundle);
}
