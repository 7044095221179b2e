/*
 * Client-side base for calling a remote Binder interface. A subclass gets a request parcel from
 * newRequestParcel, writes its arguments, then passes it to transact, which waits for a reply, or
 * to transactOneway, which does not.
 */
package app.ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RemoteInterfaceProxy implements IInterface {
    private final IBinder remote;
    private final String descriptor;

    protected RemoteInterfaceProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public final IBinder asBinder() {
        return remote;
    }

    protected final Parcel newRequestParcel() {
        final Parcel data = Parcel.obtain();
        // The token must precede every argument, because the stub's enforceInterface reads it
        // first.
        data.writeInterfaceToken(this.descriptor);
        return data;
    }

    protected final void transact(int code, Parcel parcel) throws RemoteException {
        final Parcel reply = Parcel.obtain();
        try {
            this.remote.transact(code, parcel, reply, 0);
            // This rethrows any exception that the remote side wrote into the reply.
            reply.readException();
        } finally {
            // Both parcels are recycled here, so callers must not touch the request parcel after
            // this call.
            parcel.recycle();
            reply.recycle();
        }
    }

    protected final void transactOneway(int code, Parcel parcel) {
        try {
            try {
                // A oneway call has no reply parcel and returns without waiting for the remote
                // side.
                this.remote.transact(code, parcel, null, IBinder.FLAG_ONEWAY);
            } finally {
                parcel.recycle();
            }
        } catch (Throwable thrown) {
            // This rethrows a RemoteException unchecked, so the method needs no throws clause.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
