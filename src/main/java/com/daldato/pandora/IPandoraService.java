/*
 * Defines a binder interface with six operations that take Intents, ComponentNames and binder
 * tokens, plus its two endpoints. Stub runs on the serving side: it checks the interface token,
 * decodes the arguments in a fixed order and calls the abstract methods. Proxy runs on the calling
 * side: it writes the same layout, sends a blocking transaction and decodes the reply. Both sides
 * share one wire format: the interface token first, a 0 or 1 presence flag before each Intent or
 * ComponentName, and in every reply a no-exception marker before any result. asInterface chooses
 * between a direct local object and a Proxy.
 */
package com.daldato.pandora;

import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Binder;
import android.os.IInterface;
import android.os.RemoteException;

public abstract interface IPandoraService extends IInterface {
	public abstract ComponentName startService(Intent intent)
			throws RemoteException;

	public abstract int stopService(Intent intent) throws RemoteException;

	public abstract boolean stopServiceToken(ComponentName componentName,
			IBinder token, int startId) throws RemoteException;

	public abstract IBinder bindService(Intent intent, int flags)
			throws RemoteException;

	public abstract boolean unbindService(ComponentName componentName)
			throws RemoteException;

	public abstract void broadcastIntent(Intent intent)
			throws RemoteException;

	public static abstract class Stub extends Binder implements
			IPandoraService {
		/**
		 * Every token write and check below spells out this same string literally, so all copies
		 * must stay identical.
		 */
		private static final String DESCRIPTOR = "com.daldato.pandora.IPandoraService";
		/**
		 * The switch in onTransact and every Proxy transact call use the literal numbers 1 to 6.
		 * Renumbering a call means changing the constant, the case label and the proxy call
		 * together.
		 */
		static final int TRANSACTION_startService = 1;
		static final int TRANSACTION_stopService = 2;
		static final int TRANSACTION_stopServiceToken = 3;
		static final int TRANSACTION_bindService = 4;
		static final int TRANSACTION_unbindService = 5;
		static final int TRANSACTION_broadcastIntent = 6;

		public Stub() {
			attachInterface(this, "com.daldato.pandora.IPandoraService");
		}

		/**
		 * A null binder gives null. A binder in the same process that registered this descriptor
		 * returns its own object, so calls skip parceling. Anything else, including a local
		 * interface of another type, is wrapped in a Proxy.
		 */
		public static IPandoraService asInterface(IBinder binder) {
			IPandoraService service;
			if (binder == null) {
				service = null;
			} else {
				IInterface iin = binder
						.queryLocalInterface("com.daldato.pandora.IPandoraService");
				if ((iin != null)
						&& ((iin instanceof IPandoraService)))
					service = (IPandoraService) iin;
				else
					service = new Proxy(binder);
			}
			return service;
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data,
				Parcel reply, int flags) throws RemoteException {
			boolean result;
			Intent intent;
			ComponentName componentName;
			IBinder binder;
			switch (code) {
			default:
				result = super.onTransact(code, data, reply, flags);
				break;
			// Answers a descriptor query with the bare descriptor string and reads nothing from
			// data.
			case 1598968902:
				reply.writeString("com.daldato.pandora.IPandoraService");
				result = true;
				break;
			case 1:
				data.enforceInterface("com.daldato.pandora.IPandoraService");
				if (data.readInt() != 0)
					intent = Intent.CREATOR.createFromParcel(data);
				else
					intent = null;
				// A null result is sent as a single 0. Otherwise a 1 is sent, followed by the
				// ComponentName, and Proxy.startService reads them back in that order.
				ComponentName startedName = startService(intent);
				reply.writeNoException();
				if (startedName != null) {
					reply.writeInt(1);
					startedName.writeToParcel(reply, 1);
				} else {
					reply.writeInt(0);
				}
				result = true;
				break;
			case 2:
				data.enforceInterface("com.daldato.pandora.IPandoraService");
				if (data.readInt() != 0)
					intent = Intent.CREATOR.createFromParcel(data);
				else
					intent = null;
				// The int result is forwarded unchanged. Its meaning is left to the
				// implementation.
				int stopResult = stopService(intent);
				reply.writeNoException();
				reply.writeInt(stopResult);
				result = true;
				break;
			case 3:
				data.enforceInterface("com.daldato.pandora.IPandoraService");
				if (data.readInt() != 0)
					componentName = ComponentName.CREATOR.createFromParcel(data);
				else
					componentName = null;
				// Java evaluates arguments left to right, so the token is read before startId.
				// This matches the write order in Proxy.stopServiceToken.
				boolean stopped = stopServiceToken(componentName,
						data.readStrongBinder(), data.readInt());
				reply.writeNoException();
				// A boolean travels as 1 or 0. The proxy treats any nonzero int as true.
				reply.writeInt(stopped ? 1 : 0);
				result = true;
				break;
			case 4:
				data.enforceInterface("com.daldato.pandora.IPandoraService");
				if (data.readInt() != 0)
					intent = Intent.CREATOR.createFromParcel(data);
				else
					intent = null;
				// The flags int is read after the Intent and its presence flag, which is where
				// Proxy.bindService writes it.
				binder = bindService(intent, data.readInt());
				reply.writeNoException();
				// writeStrongBinder accepts null, and the proxy's readStrongBinder then returns
				// null.
				reply.writeStrongBinder(binder);
				result = true;
				break;
			case 5:
				data.enforceInterface("com.daldato.pandora.IPandoraService");
				if (data.readInt() != 0)
					componentName = ComponentName.CREATOR.createFromParcel(data);
				else
					componentName = null;
				boolean unbound = unbindService(componentName);
				reply.writeNoException();
				reply.writeInt(unbound ? 1 : 0);
				result = true;
				break;
			case 6:
				data.enforceInterface("com.daldato.pandora.IPandoraService");
				if (data.readInt() != 0)
					intent = Intent.CREATOR.createFromParcel(data);
				else
					intent = null;
				// No value is returned. The reply carries only the no-exception marker, so the
				// proxy can still rethrow an exception written in its place.
				broadcastIntent(intent);
				reply.writeNoException();
				result = true;
			}
			return result;
		}

	/**
	 * Wraps a binder from another process. Each method writes the token and its arguments in the
	 * order Stub reads them, calls transact with flags 0, checks the reply for an exception and
	 * then decodes the result.
	 */
	private static class Proxy implements IPandoraService {
		private IBinder mRemote;

		Proxy(IBinder remote) {
			this.mRemote = remote;
		}

		@Override
		public IBinder asBinder() {
			return this.mRemote;
		}

		/**
		 * Returns the same string each method sends as its interface token.
		 */
		public String getInterfaceDescriptor() {
			return "com.daldato.pandora.IPandoraService";
		}

		@Override
		public ComponentName startService(Intent intent)
				throws RemoteException {
			// Both parcels come from the pool. The finally block recycles them even when transact
			// or readException throws, and each result is decoded before recycling.
			Parcel data = Parcel.obtain();
			Parcel reply = Parcel.obtain();
			try {
				data.writeInterfaceToken("com.daldato.pandora.IPandoraService");
				if (intent != null) {
					data.writeInt(1);
					intent.writeToParcel(data, 0);
				} else {
					data.writeInt(0);
				}
				// Code 1 reaches the startService case of Stub. A RemoteException from transact
				// propagates to the caller after the parcels are recycled.
				this.mRemote.transact(1, data, reply, 0);
				// Rethrows an exception that the serving side wrote instead of the no-exception
				// marker. On success it consumes the marker, so the next read is the presence
				// flag.
				reply.readException();
				ComponentName result;
				if (reply.readInt() != 0)
					result = ComponentName.CREATOR
							.createFromParcel(reply);
				else
					result = null;
				return result;
			} finally {
				reply.recycle();
				data.recycle();
			}
		}

		@Override
		public int stopService(Intent intent) throws RemoteException {
			Parcel data = Parcel.obtain();
			Parcel reply = Parcel.obtain();
			try {
				data.writeInterfaceToken("com.daldato.pandora.IPandoraService");
				if (intent != null) {
					data.writeInt(1);
					intent.writeToParcel(data, 0);
				} else {
					data.writeInt(0);
				}
				this.mRemote.transact(2, data, reply, 0);
				reply.readException();
				// The int is returned exactly as the serving side wrote it.
				int result = reply.readInt();
				return result;
			} finally {
				reply.recycle();
				data.recycle();
			}
		}

		@Override
		public boolean stopServiceToken(ComponentName componentName,
				IBinder token, int startId) throws RemoteException {
			Parcel data = Parcel.obtain();
			Parcel reply = Parcel.obtain();
			try {
				data.writeInterfaceToken("com.daldato.pandora.IPandoraService");
				if (componentName != null) {
					data.writeInt(1);
					componentName.writeToParcel(data, 0);
				} else {
					data.writeInt(0);
				}
				// The token and startId follow the component and its flag, which is the order Stub
				// reads in case 3. A null token is allowed.
				data.writeStrongBinder(token);
				data.writeInt(startId);
				this.mRemote.transact(3, data, reply, 0);
				reply.readException();
				int value = reply.readInt();
				boolean result = false;
				// Any nonzero value maps to true, and the Stub only writes 1 or 0.
				if (value != 0)
					result = true;
				else
					result = false;
				return result;
			} finally {
				reply.recycle();
				data.recycle();
			}
		}

		@Override
		public IBinder bindService(Intent intent, int flags)
				throws RemoteException {
			Parcel data = Parcel.obtain();
			Parcel reply = Parcel.obtain();
			try {
				data.writeInterfaceToken("com.daldato.pandora.IPandoraService");
				if (intent != null) {
					data.writeInt(1);
					intent.writeToParcel(data, 0);
				} else {
					data.writeInt(0);
				}
				// Flags come last, after the Intent and its presence flag.
				data.writeInt(flags);
				this.mRemote.transact(4, data, reply, 0);
				reply.readException();
				// May be null when the serving side returned no binder.
				IBinder binder = reply.readStrongBinder();
				return binder;
			} finally {
				reply.recycle();
				data.recycle();
			}
		}

		@Override
		public boolean unbindService(ComponentName componentName)
				throws RemoteException {
			Parcel data = Parcel.obtain();
			Parcel reply = Parcel.obtain();
			try {
				data.writeInterfaceToken("com.daldato.pandora.IPandoraService");
				if (componentName != null) {
					data.writeInt(1);
					componentName.writeToParcel(data, 0);
				} else {
					data.writeInt(0);
				}
				// Code 5 is the unbindService case of Stub. The reply int is decoded into a
				// boolean the same way as in stopServiceToken.
				this.mRemote.transact(5, data, reply, 0);
				reply.readException();
				int value = reply.readInt();
				boolean result = false;
				if (value != 0)
					result = true;
				else
					result = false;
				return result;
			} finally {
				reply.recycle();
				data.recycle();
			}
		}

		@Override
		public void broadcastIntent(Intent intent) throws RemoteException {
			Parcel data = Parcel.obtain();
			Parcel reply = Parcel.obtain();
			try {
				data.writeInterfaceToken("com.daldato.pandora.IPandoraService");
				if (intent != null) {
					data.writeInt(1);
					intent.writeToParcel(data, 0);
				} else {
					data.writeInt(0);
				}
				this.mRemote.transact(6, data, reply, 0);
				// Read even though nothing is returned, so that an exception raised remotely still
				// reaches the caller.
				reply.readException();
			} finally {
				reply.recycle();
				data.recycle();
			}
		}
	}
	}
}
