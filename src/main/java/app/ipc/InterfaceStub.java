/*
 * Server-side base for a Binder interface. The constructor registers this object under its
 * descriptor, and onTransact sends each incoming call either to Binder's own handling or, after
 * the interface token is checked, to the subclass's onInterfaceTransact.
 */
package app.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class InterfaceStub extends Binder implements IInterface {

    protected InterfaceStub(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    protected abstract boolean onInterfaceTransact(int code, Parcel data, Parcel reply, int flags);

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes above 0xffffff lie past LAST_CALL_TRANSACTION, so they are system transactions;
        // any that Binder does not handle still reach the subclass.
        if (code > 0xffffff) {
            final boolean handled = super.onTransact(code, data, reply, flags);

            if (handled) {

                return true;
            }
        } else {
            // This reads the token that the proxy wrote first, and it throws SecurityException on
            // a mismatch.
            data.enforceInterface(getInterfaceDescriptor());
        }

        return onInterfaceTransact(code, data, reply, flags);
    }
}
