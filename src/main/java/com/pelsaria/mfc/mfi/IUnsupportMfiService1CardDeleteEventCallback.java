/*
 * Declares a Binder callback that reports either success or an error code with a message, along
 * with the Stub and Proxy that carry it between processes. The Proxy sends each call one-way with
 * no reply parcel, so the caller does not wait for the implementor and never sees its exceptions.
 * Stub.onTransact checks the descriptor, reads the arguments in the order the Proxy wrote them and
 * runs the matching method.
 */
package com.pelsaria.mfc.mfi;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import TextFiller.StringDecoder;

import SeedSource.StringTable;

public abstract interface IUnsupportMfiService1CardDeleteEventCallback extends IInterface
{
  public abstract void onError(int errorCode, String message)
    throws RemoteException;

  public abstract void onSuccess()
    throws RemoteException;

  public static abstract class Stub extends Binder
    implements IUnsupportMfiService1CardDeleteEventCallback
  {
    private static final String DESCRIPTOR ="";
    /**
     * onTransact and Proxy use the literal codes rather than these constants, so all three must be
     * changed together.
     */
    static final int TRANSACTION_onError = 2;
    static final int TRANSACTION_onSuccess = 1;

    public Stub()
    {
      // The interface descriptor is decoded at runtime.
      int encode = StringTable.seed();
      // Attaching the decoded descriptor lets asInterface in the same process return this object
      // directly instead of a Proxy.
      attachInterface(this, StringTable.decode(111, 2 * encode % encode != 0 ? StringDecoder.decode("", 46) : ""));
    }

    public static IUnsupportMfiService1CardDeleteEventCallback asInterface(IBinder binder)
    {
      if (binder == null)
        return null;
      int encode = StringTable.seed();
      // A local interface of another type is ignored, and the binder is wrapped in a Proxy
      // instead.
      IInterface iInterface = binder.queryLocalInterface(StringTable.decode(3717, 2 * encode % encode != 0 ? StringTable.decode(3, "") : ""));
      if ((iInterface != null) && (iInterface instanceof IUnsupportMfiService1CardDeleteEventCallback))
        return (IUnsupportMfiService1CardDeleteEventCallback)iInterface;
      return new Proxy(binder);
    }

    public IBinder asBinder()
    {
      return this;
    }

    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
    throws RemoteException
    {
        int encode = StringTable.seed();
        String descriptor = StringTable.decode(47, 2 * encode % encode == 0 ? "" : StringTable.decode(77, ""));
        switch (code) {
        default:
            return super.onTransact(code, data, reply, flags);
        // The framework's descriptor query, answered without calling either callback.
        case 1598968902:
            reply.writeString(descriptor);
            return true;
        case 2:
            data.enforceInterface(descriptor);
            // Nothing is written to reply, because one-way callers pass null and read no result.
            onError(data.readInt(), data.readString());
            return true;
        // Case 1 has no body, so control leaves the switch and reaches the onSuccess dispatch
        // below; every other code has already returned.
        case 1:
        }
        data.enforceInterface(descriptor);
        onSuccess();
        return true;
    }

    private static class Proxy
      implements IUnsupportMfiService1CardDeleteEventCallback
    {
      private IBinder mRemote;

      Proxy(IBinder remote)
      {
        this.mRemote = remote;
      }

      public IBinder asBinder()
      {
        return this.mRemote;
      }

      public String getInterfaceDescriptor()
      {
        int encode = StringTable.seed();
        return StringTable.decode(3, 5 * encode % encode == 0 ? "" : StringTable.decode(3, ""));
      }

      public void onError(int errorCode, String message)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        try
        {
          int encode = StringDecoder.seed();
          data.writeInterfaceToken(StringDecoder.decode(4 * encode % encode == 0 ? "" : StringDecoder.decode("", 76), 103));
          data.writeInt(errorCode);
          data.writeString(message);
          // Flag 1 marks the call one-way, so transact returns without waiting and an exception
          // thrown by the remote onError is not reported here.
          this.mRemote.transact(2, data, null, 1);
        }
        finally
        {
          // The parcel goes back to the pool even if transact throws.
          data.recycle();
        }
      }

      public void onSuccess()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        try
        {
          int encode = StringDecoder.seed();
          data.writeInterfaceToken(StringDecoder.decode(3 * encode % encode != 0 ? StringDecoder.decode("", 46) : "", 58));
          // Sent one-way like onError, carrying only the interface token.
          this.mRemote.transact(1, data, null, 1);
        }
        finally
        {
          data.recycle();
        }
      }
    }
  }
}
