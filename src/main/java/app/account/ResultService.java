/*
 * A binder interface exposing a count and a Listener from the remote side.
 */
package app.account;

import android.os.IInterface;
import ipc.Listener;

public interface ResultService extends IInterface {
    public int getCount();

    public Listener getListener();
}
