/*
 * Defines a Binder callback that reports one of two outcomes: success with no data, or an error
 * with an int code and a message. Stub.asInterface returns the local object when the binder lives
 * in the same process, and otherwise wraps it in a Proxy. The Proxy writes each call into a Parcel
 * and waits for the reply. Stub.onTransact checks the descriptor, unpacks the arguments and calls
 * the implementor.
 */
package com.pelsaria.mfc.mfi;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import TextFiller.StringDecoder;

import SeedSource.StringTable;

public interface IServerOperationEventCallback extends IInterface {

  public static abstract class Stub extends Binder implements IServerOperationEventCallback {
    private static final String DESCRIPTOR = "" ;
    /**
     * onTransact and Proxy use the literal codes 2 and 1 rather than these constants, so a change
     * here must be copied to both by hand.
     */
    static final int TRANSACTION_onError = 2;
    static final int TRANSACTION_onSuccess = 1;

    /**
     * Registers this object under the decoded descriptor, so asInterface in the same process gets
     * it back without a Proxy.
     */
    public Stub() {
      // The interface descriptor is decoded at runtime.
      int seed = StringTable.seed();
      attachInterface(this, StringTable.decode(-66, 4 * seed % seed == 0 ? "" : StringDecoder.decode("", 3) ));
    }

    public static IServerOperationEventCallback asInterface(IBinder binder) {
      if (binder == null) return null;
      int seed = StringTable.seed();
      IInterface iInterface = binder.queryLocalInterface(StringTable.decode(63, 5 * seed % seed == 0 ? "" : StringDecoder.decode("", 56) ));
      // A local interface of the wrong type is not used, and the binder is wrapped in a Proxy
      // instead.
      if ((iInterface != null) && ((iInterface instanceof IServerOperationEventCallback))) return (IServerOperationEventCallback) iInterface;
      return new Proxy(binder);
    }

    public IBinder asBinder() {
      return this;
    }

    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
        throws RemoteException {
      int seed = StringDecoder.seed();
      String descriptor = StringDecoder.decode(2 * seed % seed == 0 ? "" : StringTable.decode(9, "") , 2451);
      switch (code) {
        default:
          return super.onTransact(code, data, reply, flags);
        // The framework's interface query is answered with the descriptor and calls neither
        // callback.
        case 1598968902:
          reply.writeString(descriptor);
          return true;
        case 2:
          // The reads must mirror Proxy.onError's writes: the int code first, then the message
          // string.
          data.enforceInterface(descriptor);
          onError(data.readInt(),data.readString());
          break;
        case 1:
          data.enforceInterface(descriptor);
          onSuccess();
      }
      
      // Reached only when the callback returns normally, so the caller's readException finds no
      // error recorded.
      reply.writeNoException();
      return true;
    }

    private static class Proxy implements IServerOperationEventCallback {
      private IBinder mRemote;

      Proxy(IBinder remote) {
        this.mRemote = remote;
      }

      public IBinder asBinder() {
        return this.mRemote;
      }

      public String getInterfaceDescriptor() {
        int seed = StringDecoder.seed();
        return StringDecoder.decode(2 * seed % seed == 0 ? "" : StringTable.decode(78, "") , 129);
      }

      public void onError(int errorCode, String message) throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          int seed = StringDecoder.seed();
          data.writeInterfaceToken(StringDecoder.decode(5 * seed % seed == 0 ? "" : StringDecoder.decode("", 105) , 29));
          data.writeInt(errorCode);
          data.writeString(message);
          // Flags 0 make this call blocking, and readException then rethrows any exception the
          // remote side recorded in the reply.
          this.mRemote.transact(2, data, reply, 0);
          reply.readException();
        } finally {
          // Both parcels go back to the pool even when transact throws.
          reply.recycle();
          data.recycle();
        }
      }

      public void onSuccess() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          int seed = StringDecoder.seed();
          data.writeInterfaceToken(StringDecoder.decode(5 * seed % seed != 0 ? StringDecoder.decode("", 82) : "" , -97));
          this.mRemote.transact(1, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }
    }
  }

  public abstract void onError(int errorCode, String message)
      throws RemoteException;
  
  public abstract void onSuccess()
      throws RemoteException;
}
