/*
 * Binder callback interface that receives each SignInResult through onResult.
 */
package signin;

import android.os.IInterface;
import android.os.RemoteException;

public interface SignInCallbacks extends IInterface {
   void onResult(SignInResult result) throws RemoteException;
}
