/*
 * Defines a Binder callback channel with five methods, each starting with a sequence and a
 * requestId int. Stub receives transactions, checks the interface token and unpacks arguments into
 * calls on the implementing subclass. Proxy packs the same arguments in the same order and sends
 * them with a synchronous transact. Each method's write order in Proxy must match the read order
 * in Stub exactly, and booleans cross as ints (1 or 0, with any nonzero read as true). Transaction
 * codes are numbered consecutively from FIRST_CALL_TRANSACTION, and both sides depend on that
 * numbering.
 */
package jp.normenia.android;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.pelsaria.mfc.AppInfo$2;
import com.ixvano.android.dcard.RemoteCallException;
import com.ixvano.android.dcard.StringResolver;

/**
 * Binder 를 통해 호출되는 콜백 인터페이스.
 * 
 */
public interface IDcardCooperationCallbacks extends IInterface {

	void onProgressChanged(int sequence, int requestId, int state) throws RemoteException;

	void onStatusReceived(int sequence, int requestId, boolean flag1, boolean flag2, String string, int integer,
			boolean flag4) throws RemoteException;

	void onInfoReceived(int sequence, int requestId, String data1, String data2, String expiry, boolean flag6,
			String data3, String data4, String data5) throws RemoteException;

	void onUploadFinished(int sequence, int requestId, int stageNo, String stageId, String detail, String subscribeId)
			throws RemoteException;

	void onDownloadFinished(int sequence, int requestId, int status, String message, String detail, String subscribeId)
			throws RemoteException;

	// 수신한 트랜잭션을 구현 메서드로 전달한다.
	abstract class Stub extends Binder implements IDcardCooperationCallbacks {
		public Stub() {
			// Registers this object under the descriptor, so queryLocalInterface in the same
			// process finds it and skips marshalling.
			this.attachInterface(this, AppInfo$2.startsWith(111, ""));
		}

		/**
		 * A null binder gives null. A local object implementing this interface is returned as is.
		 * Anything else is wrapped in a Proxy, and RemoteCallException also yields null.
		 */
		public static IDcardCooperationCallbacks asInterface(IBinder binder) {
			try {
				if (binder == null) {
					return null;
				}

				IInterface anInterface = binder
						.queryLocalInterface(AppInfo$2.startsWith(4, ""));
				if (anInterface != null
						&& anInterface instanceof IDcardCooperationCallbacks) {
					return (IDcardCooperationCallbacks) anInterface;
				}

				return new Stub.Proxy(binder);
			} catch (RemoteCallException e) {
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
				// Computed on every transaction. It answers INTERFACE_TRANSACTION and is checked
				// against the caller's token.
				String descriptor = StringResolver.insert("", 1855);

				switch (code) {
				case IBinder.INTERFACE_TRANSACTION:
					reply.writeString(descriptor);
					return true;

				case OP_ON_COMPLETED:
					// enforceInterface throws SecurityException when the incoming token differs
					// from the descriptor, before any argument is read.
					data.enforceInterface(descriptor);
					this.onProgressChanged(data.readInt(), data.readInt(), data.readInt());
					// Writing the no-exception header lets the Proxy's readException return
					// normally.
					reply.writeNoException();
					return true;

				case OP_NOTIFY_CARD_STATUS:
					data.enforceInterface(descriptor);
					// Reads follow the Proxy's write order: two ints, two booleans, a string, an
					// int, then a boolean. For example, a written 1 for the first flag becomes
					// true here.
					this.onStatusReceived(data.readInt(), data.readInt(), (0 != data.readInt()),
							(0 != data.readInt()), data.readString(), data.readInt(), (0 != data.readInt()));
					reply.writeNoException();
					return true;

				case OP_NOTIFY_CARD_INFO:
					data.enforceInterface(descriptor);
					this.onInfoReceived(data.readInt(), data.readInt(), data.readString(), data.readString(),
							data.readString(), (0 != data.readInt()), data.readString(), data.readString(),
							data.readString());
					reply.writeNoException();
					return true;

				case OP_ON_PROGRESS:
					data.enforceInterface(descriptor);
					this.onUploadFinished(data.readInt(), data.readInt(), data.readInt(), data.readString(),
							data.readString(), data.readString());
					reply.writeNoException();
					return true;

				case OP_ON_ERROR:
					data.enforceInterface(descriptor);
					this.onDownloadFinished(data.readInt(), data.readInt(), data.readInt(), data.readString(),
							data.readString(), data.readString());
					reply.writeNoException();
					return true;
				}

				// Unmatched codes go to Binder's default handling, which covers system codes and
				// returns false for others.
				return super.onTransact(code, data, reply, flags);
			} catch (RemoteCallException e) {
				// A RemoteCallException reports the transaction as not handled instead of
				// propagating.
				return false;
			}
		}

		/**
		 * FIRST_CALL_TRANSACTION is 1, so these constants run from 1 to 5. For example,
		 * OP_ON_ERROR is 1 + 4 = 5. Reordering them changes which method a given code reaches.
		 */
		static final int OP_ON_COMPLETED = IBinder.FIRST_CALL_TRANSACTION;

		static final int OP_NOTIFY_CARD_STATUS = IBinder.FIRST_CALL_TRANSACTION + 1;

		static final int OP_NOTIFY_CARD_INFO = IBinder.FIRST_CALL_TRANSACTION + 2;

		static final int OP_ON_PROGRESS = IBinder.FIRST_CALL_TRANSACTION + 3;

		static final int OP_ON_ERROR = IBinder.FIRST_CALL_TRANSACTION + 4;

		// 원격 객체로 호출을 전달하는 프록시.
		private static class Proxy implements IDcardCooperationCallbacks {
			/**
			 * The binder of the remote callback object that every call is sent to.
			 */
			private IBinder remote;

			public Proxy(IBinder remote) {
				this.remote = remote;
			}

			public String getDescriptor() {
				return StringResolver.insert("", 2223);
			}

			@Override
			public IBinder asBinder() {
				return this.remote;
			}

			@Override
			public void onProgressChanged(int sequence, int requestId, int status) throws RemoteException {
				// Both parcels come from a pool and are recycled in the finally block, even when
				// transact or readException throws.
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();

				try {
					data.writeInterfaceToken(AppInfo$2.startsWith(24, ""));
					data.writeInt(sequence);
					data.writeInt(requestId);
					data.writeInt(status);
					// Flags 0 make this a blocking two-way call that waits for the remote
					// onTransact to finish.
					this.remote.transact(Stub.OP_ON_COMPLETED, data, reply, 0);
					// Rethrows an exception written by the remote side, or consumes the
					// no-exception header.
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public void onStatusReceived(int detect, int subscribed, boolean result, boolean reason, String category,
					int spec, boolean attribute) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();

				try {
					data.writeInterfaceToken(AppInfo$2.startsWith(31, ""));
					data.writeInt(detect);
					data.writeInt(subscribed);
					// Each boolean is written as 1 or 0 to match the nonzero check in onTransact.
					data.writeInt(result ? 1 : 0);
					data.writeInt(reason ? 1 : 0);
					data.writeString(category);
					data.writeInt(spec);
					data.writeInt(attribute ? 1 : 0);
					remote.transact(Stub.OP_NOTIFY_CARD_STATUS, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public void onInfoReceived(int sequence, int requestId, String result, String number, String holder,
					boolean subscribed, String category, String spec, String attribute) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();

				try {
					data.writeInterfaceToken(AppInfo$2.startsWith(3, ""));
					data.writeInt(sequence);
					data.writeInt(requestId);
					data.writeString(result);
					data.writeString(number);
					data.writeString(holder);
					// The single boolean sits between the third and fourth strings, mirroring the
					// Stub's read order.
					data.writeInt(subscribed ? 1 : 0);
					data.writeString(category);
					data.writeString(spec);
					data.writeString(attribute);
					this.remote.transact(Stub.OP_NOTIFY_CARD_INFO, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public void onUploadFinished(int sequence, int requestId, int message, String content, String state, String subId)
					throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();

				try {
					data.writeInterfaceToken(AppInfo$2.startsWith(4, ""));
					data.writeInt(sequence);
					data.writeInt(requestId);
					data.writeInt(message);
					data.writeString(content);
					data.writeString(state);
					data.writeString(subId);
					// onUploadFinished travels under OP_ON_PROGRESS, and the Stub maps that code
					// back to onUploadFinished.
					this.remote.transact(Stub.OP_ON_PROGRESS, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public void onDownloadFinished(int sequence, int requestId, int status, String description, String message,
					String category) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();

				try {
					data.writeInterfaceToken(StringResolver.insert("", 3233));
					data.writeInt(sequence);
					data.writeInt(requestId);
					data.writeInt(status);
					data.writeString(description);
					data.writeString(message);
					data.writeString(category);
					// onDownloadFinished travels under OP_ON_ERROR, and the Stub maps that code
					// back to onDownloadFinished.
					this.remote.transact(Stub.OP_ON_ERROR, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}
		}
	}
}
