/*
 * Calls a remote advertising-ID service over Binder. Each method builds a request tagged with the
 * interface descriptor, sends it under a transaction code, reads the reply and then recycles it.
 */
package app.ads.identifier;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class AdvertisingIdProxy extends BinderProxy implements AdvertisingIdService {

    AdvertisingIdProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
    }

    @Override
    public final boolean setTrackingLimited(boolean isTrackingDenied) throws RemoteException {
        Parcel request = newRequestParcel();
        ParcelCodec.writeBoolean(request, isTrackingDenied);
        // Transaction code 2 carries the flag. Code 1 in getId sends no arguments. Any exception
        // written by the remote side is thrown inside transactAndRead, before the result is read.
        Parcel output = transactAndRead(2, request);
        boolean result = ParcelCodec.readBoolean(output);
        output.recycle();
        return result;
    }

    @Override
    public final String getId() throws RemoteException {
        Parcel requestParcel = newRequestParcel();
        Parcel output = transactAndRead(1, requestParcel);
        String id = output.readString();
        output.recycle();
        return id;
    }

}
