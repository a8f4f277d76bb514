package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the keep-alive services (written as the AIDL compiler would): a peer asks
 * for the service name, wakes it or puts it to sleep, and asks whether it is alive.
 */
public interface IMEventBinder extends IInterface {

    String getServerName() throws RemoteException;

    void wakeUp() throws RemoteException;

    void sleep() throws RemoteException;

    boolean isServiceAlive() throws RemoteException;

    abstract class IMEventStub extends Binder implements IMEventBinder {

        private static final String DESCRIPTOR = "unnamed.IMEventBinder";
        static final int TRANSACTION_getServerName = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_wakeUp = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_sleep = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_isServiceAlive = IBinder.FIRST_CALL_TRANSACTION + 3;

        public IMEventStub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IMEventBinder asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IMEventBinder) {
                return (IMEventBinder) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_getServerName:
                    data.enforceInterface(DESCRIPTOR);
                    String name = getServerName();
                    reply.writeNoException();
                    reply.writeString(name);
                    return true;
                case TRANSACTION_wakeUp:
                    data.enforceInterface(DESCRIPTOR);
                    wakeUp();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_sleep:
                    data.enforceInterface(DESCRIPTOR);
                    sleep();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_isServiceAlive:
                    data.enforceInterface(DESCRIPTOR);
                    boolean alive = isServiceAlive();
                    reply.writeNoException();
                    reply.writeInt(alive ? 1 : 0);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IMEventBinder {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            private Parcel call(int code) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                    return reply;
                } catch (RemoteException e) {
                    reply.recycle();
                    throw e;
                } finally {
                    data.recycle();
                }
            }

            @Override
            public String getServerName() throws RemoteException {
                Parcel reply = call(TRANSACTION_getServerName);
                try {
                    return reply.readString();
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public void wakeUp() throws RemoteException {
                call(TRANSACTION_wakeUp).recycle();
            }

            @Override
            public void sleep() throws RemoteException {
                call(TRANSACTION_sleep).recycle();
            }

            @Override
            public boolean isServiceAlive() throws RemoteException {
                Parcel reply = call(TRANSACTION_isServiceAlive);
                try {
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                }
            }
        }
    }
}
