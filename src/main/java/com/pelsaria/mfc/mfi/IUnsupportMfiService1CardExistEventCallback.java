/*
 * Delivers a card-existence result, or an error, across Binder through an AIDL-style callback
 * interface. A caller gets an implementation from Stub.asInterface. That method returns the local
 * object when the binder lives in the same process, and otherwise wraps the binder in Proxy. Proxy
 * writes an interface token and the arguments into a Parcel and sends them with a transaction
 * code. Stub.onTransact checks the token, reads the arguments in the same order and calls
 * onSuccess or onError.
 */
package com.pelsaria.mfc.mfi;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import TextFiller.StringDecoder;

import SeedSource.StringTable;

public interface IUnsupportMfiService1CardExistEventCallback extends IInterface
{
  public abstract void onError(int errorType, String message)
    throws RemoteException;

  /**
   * exists is sent as the int 1 or 0, and any nonzero value is read back as true.
   */
  public abstract void onSuccess(boolean exists, String message)
    throws RemoteException;

  public static abstract class Stub extends Binder
    implements IUnsupportMfiService1CardExistEventCallback
  {
    private static final String DESCRIPTOR = "";
    static final int TRANSACTION_onError = 2;
    static final int TRANSACTION_onSuccess = 1;

    /**
     * attachInterface registers this object under the descriptor, so queryLocalInterface in
     * asInterface can find it inside the same process.
     */
    public Stub()
    {
      // The interface descriptor is decoded at runtime
      int seed = StringTable.seed();
      attachInterface(this, StringTable.decode(123,
          seed * 2 % seed != 0 ? StringTable.decode(39, "") : ""));
    }

    public static IUnsupportMfiService1CardExistEventCallback asInterface(IBinder binder)
    {
      // A null binder gives null, not a Proxy.
      if (binder == null)
        return null;
      int seed = StringTable.seed();
      IInterface localInterface = binder.queryLocalInterface(StringTable.decode(5,
          seed * 4 % seed == 0 ? "" : StringDecoder.decode("", 79)));
      // A caller in the same process gets the object itself, so its calls skip marshalling.
      if ((localInterface != null) && ((localInterface instanceof IUnsupportMfiService1CardExistEventCallback)))
        return (IUnsupportMfiService1CardExistEventCallback)localInterface;

      return new Proxy(binder);
    }

    @Override
    public IBinder asBinder()
    {
      return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException
    {
      int seed = StringDecoder.seed();
      String descriptor = StringDecoder.decode(
          seed * 3 % seed != 0 ? StringDecoder.decode("", 99) : "", 86);
      // Case 1 and case 2 match TRANSACTION_onSuccess and TRANSACTION_onError, which Proxy also
      // uses, so both sides must change together.
      switch (code)
      {
      case 1:
        // enforceInterface reads the token Proxy wrote first and throws if it does not match,
        // which leaves the following reads at the arguments.
        data.enforceInterface(descriptor);
        onSuccess(data.readInt() != 0, data.readString());
        return true;
      case 2:
        data.enforceInterface(descriptor);
        onError(data.readInt(), data.readString());
        return true;
      // 1598968902 is Binder's INTERFACE_TRANSACTION, a query for the descriptor.
      case 1598968902:
        reply.writeString(descriptor);
        return true;
      default:
        return super.onTransact(code, data, reply, flags);
      }
    }

    private static class Proxy
      implements IUnsupportMfiService1CardExistEventCallback
    {
      private IBinder mRemote;

      Proxy(IBinder remote)
      {
        this.mRemote = remote;
      }

      @Override
      public IBinder asBinder()
      {
        return this.mRemote;
      }

      public String getInterfaceDescriptor()
      {
        int seed = StringTable.seed();
        return StringTable.decode(3,
            seed * 3 % seed != 0 ? StringDecoder.decode("", 5) : "");
      }

      @Override
      public void onError(int errorType, String message)
        throws RemoteException
      {
        // The finally block recycles the pooled Parcel even when transact throws.
        Parcel data = Parcel.obtain();
        try
        {
          int seed = StringDecoder.seed();
          data.writeInterfaceToken(StringDecoder.decode(
              seed * 3 % seed != 0 ? StringTable.decode(3, "") : "", 93));
          data.writeInt(errorType);
          data.writeString(message);
          // Flag 1 is FLAG_ONEWAY, so transact returns without waiting and needs no reply parcel.
          this.mRemote.transact(2, data, null, 1);
        }
        finally
        {
          data.recycle();
        }
      }

      @Override
      public void onSuccess(boolean exists, String message)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        try
        {
          int seed = StringTable.seed();
          data.writeInterfaceToken(StringTable.decode(43,
              seed * 5 % seed == 0 ? "" : StringDecoder.decode("", 46)));
          // The int must be written before the string, because case 1 of onTransact reads them in
          // that order.
          data.writeInt(exists ? 1 : 0);
          data.writeString(message);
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
