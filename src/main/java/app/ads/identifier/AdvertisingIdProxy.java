/*
 * Client-side binder proxy for a remote advertising-identifier service. Each method builds a
 * parcel stamped with the interface token and sends it under a fixed transaction code. It then
 * reads the single reply value and recycles the reply.
 */
package app.ads.identifier;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class AdvertisingIdProxy extends RemoteProxy implements AdvertisingIdService {

    AdvertisingIdProxy(IBinder b) {
        super(b, "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
    }

    @Override
    public final boolean setLimitAdTracking(boolean b) throws RemoteException {
        Parcel parcel = obtainParcelWithToken();
        ParcelCodec.writeBoolean(parcel, b);
        // Transaction code 2 carries the flag; the reply's boolean is returned unchanged.
        Parcel reply = transact(2, parcel);
        boolean res = ParcelCodec.readBoolean(reply);
        reply.recycle();
        return res;
    }

    @Override
    public final String getId() throws RemoteException {
        Parcel parcel = obtainParcelWithToken();
        Parcel reply = transact(1, parcel);
        String res = reply.readString();
        reply.recycle();
        return res;
    }
}
