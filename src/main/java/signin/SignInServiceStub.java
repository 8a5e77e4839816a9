/*
 * Receiving side of the callback binder; subclasses supply onResult. dispatchTransaction reads the
 * arguments for each transaction code from data in a fixed order. Code 8 is the only one that
 * calls onResult. Codes 3, 4, 6, 7 and 9 are read and acknowledged without a callback, while code
 * 5 and any unknown code return false with no reply written.
 */
package signin;

import android.os.Parcel;
import android.os.RemoteException;

import binder.BaseStub;
import binder.ParcelUtils;
import common.ConnectionResult;
import text.StringDecoder;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

public abstract class SignInServiceStub extends BaseStub implements SignInCallbacks {
   public SignInServiceStub() {
      super(descriptor());
   }

   private static String descriptor() {
      int seed = StringDecoder.seed();
      return StringDecoder.decode(seed * 2 % seed != 0?StringDecoder.decode("", 8):"", -56);
   }

   @Override
   protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      switch(code) {
      // Reads a ConnectionResult and then a SignInIntentResponse, in the order they sit in the
      // parcel.
      case 3:
         {
            ConnectionResult connectionResult = (ConnectionResult)ParcelUtils.createParcelable(data, ConnectionResult.CREATOR);
            SignInIntentResponse intentResponse = (SignInIntentResponse)ParcelUtils.createParcelable(data, SignInIntentResponse.CREATOR);
            break;
         }
      // Codes 4 and 6 share one layout: a single Status.
      case 4:
      case 6:
         {
            Status status = (Status)ParcelUtils.createParcelable(data, Status.CREATOR);
            break;
         }
      // Code 5 goes to the default branch, so it returns false before writeNoException is reached.
      case 5:
      default:
         return false;
      // The Status is read before the account, matching the order in the parcel.
      case 7:
         {
            Status status = (Status)ParcelUtils.createParcelable(data, Status.CREATOR);
            GoogleSignInAccount account = (GoogleSignInAccount)ParcelUtils.createParcelable(data, GoogleSignInAccount.CREATOR);
            break;
         }
      case 8:
         // The only branch that calls onResult, passing the decoded SignInResult.
         this.onResult((SignInResult)ParcelUtils.createParcelable(data, SignInResult.CREATOR));
         break;
      case 9:
         AccountListResponse accountListResponse = (AccountListResponse)ParcelUtils.createParcelable(data, AccountListResponse.CREATOR);
      }

      // Each code that reaches here is acknowledged with the no-exception marker and reported as
      // handled.
      reply.writeNoException();
      return true;
   }
}
