/*
 * Base for Binder client stubs. It keeps the remote IBinder and the interface descriptor, starts
 * every request with that descriptor's token, and sends transactions that take ownership of the
 * request parcel.
 */
package app.ads.identifier;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BinderProxy implements IInterface {

    private final IBinder binder;
    private final String descriptor;

    protected BinderProxy(IBinder binder, String descriptor) {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    /**
     * The request is always recycled here. On failure the reply is recycled too before rethrowing,
     * so after a normal return the caller owns the reply and must recycle it.
     */
    protected final Parcel transactAndRead(int type, Parcel request) throws RemoteException {
        Parcel output = Parcel.obtain();
        try {
            binder.transact(type, request, output, 0);
            output.readException();
        } catch (RuntimeException | RemoteException e) {
            output.recycle();
            throw e;
        } finally {
            request.recycle();
        }

        return output;
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }

    protected final Parcel newRequestParcel() {
        Parcel input = Parcel.obtain();
        input.writeInterfaceToken(descriptor);
        return input;
    }

}
