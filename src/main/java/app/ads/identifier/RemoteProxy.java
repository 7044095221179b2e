/*
 * Base for binder client proxies: it holds the remote binder and its interface descriptor and
 * builds request parcels stamped with that descriptor. It sends them synchronously and rethrows
 * any exception the remote side wrote into the reply.
 */
package app.ads.identifier;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RemoteProxy implements IInterface {

    private final IBinder binder;
    private final String descriptor;

    protected RemoteProxy(IBinder b, String d) {
        this.binder = b;
        this.descriptor = d;
    }

    @Override
    public final IBinder asBinder() {
        return binder;
    }

    protected final Parcel obtainParcelWithToken() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(descriptor);
        return parcel;
    }

    /**
     * On success the caller owns the returned reply and must recycle it.
     */
    protected final Parcel transact(int i, Parcel p) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            binder.transact(i, p, reply, 0);
            reply.readException();
            return reply;
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            // The request parcel is recycled on every path, so callers must not reuse it after
            // this call.
            p.recycle();
        }
    }

}
