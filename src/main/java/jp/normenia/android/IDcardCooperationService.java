/*
 * Defines a Binder service interface whose calls take string identifiers and, for five of its six
 * methods, an IDcardCooperationCallbacks object. Each returns an int. On the receiving side, Stub
 * reads the strings and a strong binder, turns the binder into a callback through
 * IDcardCooperationCallbacks.Stub.asInterface, and calls the implementation. It then writes a
 * no-exception header followed by the int result. Proxy does the reverse: it writes the token,
 * strings and callback binder, calls transact synchronously, rethrows any remote exception, then
 * reads the int. Argument order and transaction numbering must match on both sides.
 */
package jp.normenia.android;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.pelsaria.mfc.AppInfo$2;
import com.ixvano.android.dcard.ServiceCallException;
import com.ixvano.android.dcard.StringResolver;

import app.ipc2.ServiceInterface;

public interface IDcardCooperationService extends ServiceInterface {

	/**
	 * The returned int is whatever the implementation produced. Through a Proxy it is read back
	 * from the reply parcel.
	 */
	int register(String appId, IDcardCooperationCallbacks callback) throws RemoteException;

	int unregister(String subscribeId, IDcardCooperationCallbacks callback) throws RemoteException;

	int cancel(String appId, IDcardCooperationCallbacks callback) throws RemoteException;

	int registerWithPackage(String appId, String sessionInfo, IDcardCooperationCallbacks callback) throws RemoteException;

	int unregisterWithPackage(String appId, String sessionInfo, IDcardCooperationCallbacks callback) throws RemoteException;

	/**
	 * The only method that takes no callback. It sends a single string.
	 */
	int isRegistered(String name) throws RemoteException;

	// 수신한 트랜잭션을 구현 메서드로 전달한다.
	abstract class Stub extends Binder implements IDcardCooperationService {

		public Stub() {
			// Attaching under the descriptor lets asInterface return this object directly to
			// callers in the same process.
			this.attachInterface(this, StringResolver.insert("", 31));
		}

		/**
		 * Same resolution as the callbacks Stub: null in gives null, a local instance is returned
		 * directly, anything else gets a Proxy, and ServiceCallException yields null.
		 */
		public static IDcardCooperationService asInterface(IBinder binder) {
			try {
				if (binder == null) {
					return null;
				}

				IInterface localInterface = binder
						.queryLocalInterface(AppInfo$2.startsWith(3, ""));
				if (localInterface != null
						&& localInterface instanceof IDcardCooperationService) {
					return (IDcardCooperationService) localInterface;
				}

				return new Stub.Proxy(binder);
			} catch (ServiceCallException e) {
				return null;
			}
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {
			try {
				// Used to answer INTERFACE_TRANSACTION and to verify each call's token in
				// enforceInterface.
				String descriptor = StringResolver.insert("", 533);

				switch (code) {
				case IBinder.INTERFACE_TRANSACTION:
					reply.writeString(descriptor);
					return true;

				case OP_REGISTER: {
					data.enforceInterface(descriptor);
					String appId = data.readString();
					// In the same process this yields the caller's own callback object, across
					// processes a callbacks Proxy, and a null binder gives a null callback.
					IDcardCooperationCallbacks callback = IDcardCooperationCallbacks.Stub
							.asInterface(data.readStrongBinder());
					int result = this.register(appId, callback);
					reply.writeNoException();
					// The result follows the no-exception header, so the Proxy must call
					// readException before readInt.
					reply.writeInt(result);
				}
					return true;

				case OP_UNSUBSCRIBE: {
					data.enforceInterface(descriptor);
					String subscribeId = data.readString();
					IDcardCooperationCallbacks callback = IDcardCooperationCallbacks.Stub
							.asInterface(data.readStrongBinder());
					int result = this.unregister(subscribeId, callback);
					reply.writeNoException();
					reply.writeInt(result);
				}
					return true;

				// OP_SUBSCRIBE dispatches to cancel, with the same string-then-binder layout as
				// register.
				case OP_SUBSCRIBE: {
					data.enforceInterface(descriptor);
					String appId = data.readString();
					IDcardCooperationCallbacks callback = IDcardCooperationCallbacks.Stub
							.asInterface(data.readStrongBinder());
					int result = this.cancel(appId, callback);
					reply.writeNoException();
					reply.writeInt(result);
				}
					return true;

				// Two strings are read before the binder, matching the write order in
				// registerWithPackage.
				case OP_START_CARD_SESSION: {
					data.enforceInterface(descriptor);
					String appId = data.readString();
					String sessionInfo = data.readString();
					IDcardCooperationCallbacks callback = IDcardCooperationCallbacks.Stub
							.asInterface(data.readStrongBinder());
					int result = this.registerWithPackage(appId, sessionInfo, callback);
					reply.writeNoException();
					reply.writeInt(result);
				}
					return true;

				// OP_END_CARD_SESSION dispatches to unregisterWithPackage, with the same string,
				// string, binder layout.
				case OP_END_CARD_SESSION: {
					data.enforceInterface(descriptor);
					String appId = data.readString();
					String sessionInfo = data.readString();
					IDcardCooperationCallbacks callback = IDcardCooperationCallbacks.Stub
							.asInterface(data.readStrongBinder());
					int result = this.unregisterWithPackage(appId, sessionInfo, callback);
					reply.writeNoException();
					reply.writeInt(result);
				}
					return true;

				// Reads only one string; no binder is present in this transaction.
				case OP_QUERY_STATUS: {
					data.enforceInterface(descriptor);
					String objectId = data.readString();
					int result = this.isRegistered(objectId);
					reply.writeNoException();
					reply.writeInt(result);
				}
					return true;

				default:
					// Unknown codes get Binder's default handling, which returns false for codes
					// it does not recognise.
					return super.onTransact(code, data, reply, flags);
				}
			} catch (ServiceCallException e) {
				return false;
			}
		}

		/**
		 * Numbered from FIRST_CALL_TRANSACTION, which is 1, so OP_QUERY_STATUS is 1 + 5 = 6. The
		 * Proxy sends these same constants.
		 */
		static final int OP_REGISTER = IBinder.FIRST_CALL_TRANSACTION;

		static final int OP_UNSUBSCRIBE = IBinder.FIRST_CALL_TRANSACTION + 1;

		static final int OP_SUBSCRIBE = IBinder.FIRST_CALL_TRANSACTION + 2;

		static final int OP_START_CARD_SESSION = IBinder.FIRST_CALL_TRANSACTION + 3;

		static final int OP_END_CARD_SESSION = IBinder.FIRST_CALL_TRANSACTION + 4;

		static final int OP_QUERY_STATUS = IBinder.FIRST_CALL_TRANSACTION + 5;

		// 원격 서비스로 호출을 전달하는 프록시.
		private static class Proxy implements IDcardCooperationService {
			/**
			 * The binder of the remote service object that every call is sent to.
			 */
			private IBinder remote;

			public Proxy(IBinder remote) {
				this.remote = remote;
			}

			public String getDescriptor() {
				return AppInfo$2.startsWith(65, "");
			}

			@Override
			public IBinder asBinder() {
				return this.remote;
			}

			@Override
			public int register(String appId, IDcardCooperationCallbacks callback)
					throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();

				try {
					// The initial 0 is always replaced by readInt. If transact or readException
					// throws, no value is returned at all.
					int result = 0;
					data.writeInterfaceToken(AppInfo$2.startsWith(77, ""));
					data.writeString(appId);
					// A null callback is sent as a null binder, which the Stub turns back into a
					// null callback.
					data.writeStrongBinder(callback != null ? callback.asBinder() : null);
					// Flags 0 make this a blocking two-way call, which is needed because the
					// result comes back in the reply.
					remote.transact(Stub.OP_REGISTER, data, reply, 0);
					reply.readException();
					result = reply.readInt();
					return result;
				} finally {
					// Recycled in the finally block so the pooled parcels are released even when
					// the call fails.
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public int unregister(String subscribeId, IDcardCooperationCallbacks callback)
					throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();

				try {
					int result = 0;
					data.writeInterfaceToken(AppInfo$2.startsWith(4, ""));
					data.writeString(subscribeId);
					data.writeStrongBinder(callback != null ? callback.asBinder() : null);
					remote.transact(Stub.OP_UNSUBSCRIBE, data, reply, 0);
					reply.readException();
					result = reply.readInt();
					return result;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public int cancel(String appId, IDcardCooperationCallbacks callback)
					throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();

				try {
					int result = 0;
					data.writeInterfaceToken(StringResolver.insert("", 4));
					data.writeString(appId);
					data.writeStrongBinder(callback != null ? callback.asBinder() : null);
					// cancel is carried under OP_SUBSCRIBE, which the Stub routes back to cancel.
					remote.transact(Stub.OP_SUBSCRIBE, data, reply, 0);
					reply.readException();
					result = reply.readInt();
					return result;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public int registerWithPackage(String appId, String sessionInfo, IDcardCooperationCallbacks callback)
					throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();

				try {
					int result = 0;
					data.writeInterfaceToken(AppInfo$2.startsWith(345, ""));
					data.writeString(appId);
					// appId must be written before sessionInfo, and both before the binder, to
					// match the Stub's reads.
					data.writeString(sessionInfo);
					data.writeStrongBinder(callback != null ? callback.asBinder() : null);
					remote.transact(Stub.OP_START_CARD_SESSION, data, reply, 0);
					reply.readException();
					result = reply.readInt();
					return result;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public int unregisterWithPackage(String appId, String sessionInfo, IDcardCooperationCallbacks callback)
					throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();

				try {
					int result = 0;
					data.writeInterfaceToken(StringResolver.insert("", 5));
					data.writeString(appId);
					data.writeString(sessionInfo);
					data.writeStrongBinder(callback != null ? callback.asBinder() : null);
					// Sent under OP_END_CARD_SESSION, which the Stub routes back to
					// unregisterWithPackage.
					remote.transact(Stub.OP_END_CARD_SESSION, data, reply, 0);
					reply.readException();
					result = reply.readInt();
					return result;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public int isRegistered(String name) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();

				try {
					int result = 0;
					data.writeInterfaceToken(StringResolver.insert("", -40));
					data.writeString(name);
					// Sent under OP_QUERY_STATUS with no binder, matching the Stub's single-string
					// read.
					remote.transact(Stub.OP_QUERY_STATUS, data, reply, 0);
					reply.readException();
					result = reply.readInt();
					return result;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}
		}
	}
}
