/*
 * Declares the two calls the remote advertising-ID service answers over Binder.
 */
package app.ads.identifier;

import android.os.IInterface;
import android.os.RemoteException;

public interface AdvertisingIdService extends IInterface {

    boolean setTrackingLimited(boolean limitTracking) throws RemoteException;

    String getId() throws RemoteException;

}
