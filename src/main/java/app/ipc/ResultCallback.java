/*
 * Binder interface through which the service returns its result Bundle.
 */
package app.ipc;

import android.os.Bundle;
import android.os.IInterface;

public interface ResultCallback extends IInterface {
    void onResult(Bundle extras);
}
