/*
 * Client-side binder wrapper for the sign-in service. The constructor registers it under a decoded
 * interface descriptor, and sendSignInRequest writes the request followed by the callbacks binder
 * into one data parcel before transacting with code 12.
 */
package signin;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import binder.BaseProxy;
import binder.ParcelUtils;
import strings.StringTable;
import text.StringDecoder;

public final class SignInServiceProxy extends BaseProxy {
   SignInServiceProxy(IBinder binder) {
      super(binder, descriptor());
   }

   private static String descriptor() {
      int seed = StringDecoder.seed();
      return StringDecoder.decode(seed * 4 % seed != 0?StringTable.decode(116, ""):"", 137);
   }

   public final void sendSignInRequest(SignInRequest request, SignInCallbacks callbacks) throws RemoteException {
      Parcel data = this.obtainData();
      // The request is written before the callbacks, so the receiving side must read them in that
      // order.
      ParcelUtils.writeParcelable(data, request);
      // The callbacks go as a binder so the service can call back into this process.
      ParcelUtils.writeStrongBinder(data, callbacks);
      this.transact(12, data);
   }
}
