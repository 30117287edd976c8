/*
 * Runs AdvertisingIdProxy against a local Binder subclass that answers as the ad-id service would.
 * The tests check that the id and the tracking flag cross the binder, and that an exception the
 * service writes into the reply is raised on the caller's side. They also check that ParcelCodec
 * packs booleans as ints. Robolectric supplies working Parcel and Binder objects on the JVM.
 */
package app.ads.identifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Binder;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdvertisingIdProxyTest {
    /**
     * This is the interface token the proxy must write first. enforceInterface in onTransact fails
     * the call if the token sent differs.
     */
    private static final String DESCRIPTOR = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";

    /** Answers as the ad-id service does: code 1 the id, code 2 the tracking flag it was sent. */
    static class AdIdService extends Binder {
        boolean limited;

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            // This checks that the proxy wrote the descriptor before its arguments. Reading past
            // the descriptor is also what leaves data positioned at the boolean for code 2.
            data.enforceInterface(DESCRIPTOR);
            // The reply opens with the no-exception header, so the proxy's exception check passes
            // before it reads the payload.
            reply.writeNoException();
            if (code == 1) {
                reply.writeString("38400000-8cf0-11bd-b23e-10b96e40000d");
            } else {
                // Any code other than 1 is handled as the set-tracking call. The flag is decoded
                // as nonzero-is-true and echoed back, so the proxy's return value equals what it
                // sent.
                limited = data.readInt() != 0;
                reply.writeInt(limited ? 1 : 0);
            }
            return true;
        }
    }

    @Test
    public void getsTheIdAndSetsTrackingOverTheBinder() throws Exception {
        AdIdService service = new AdIdService();
        AdvertisingIdProxy proxy = new AdvertisingIdProxy(service);
        assertEquals("38400000-8cf0-11bd-b23e-10b96e40000d", proxy.getId());
        assertTrue(proxy.setTrackingLimited(true));
        assertTrue(service.limited);
        // false round-trips as well, so the return value mirrors the argument rather than being
        // fixed at true.
        assertFalse(proxy.setTrackingLimited(false));
        assertEquals(service, proxy.asBinder());
    }

    @Test
    public void anExceptionWrittenByTheServiceIsThrown() throws Exception {
        AdvertisingIdProxy proxy = new AdvertisingIdProxy(new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                // Only an exception status is written, with no payload, so the proxy must raise it
                // while reading the reply.
                reply.writeException(new SecurityException("not allowed"));
                return true;
            }
        });
        try {
            proxy.getId();
            fail();
        } catch (SecurityException e) {
            assertEquals("not allowed", e.getMessage());
        }
    }

    @Test
    public void parcelCodecWritesBooleansAsInts() {
        Parcel parcel = Parcel.obtain();
        ParcelCodec.writeBoolean(parcel, true);
        ParcelCodec.writeBoolean(parcel, false);
        // The first rewind lets the first int, 1 for true, be read raw. The second rewind reads
        // both values back through readBoolean.
        parcel.setDataPosition(0);
        assertEquals(1, parcel.readInt());
        parcel.setDataPosition(0);
        assertTrue(ParcelCodec.readBoolean(parcel));
        assertFalse(ParcelCodec.readBoolean(parcel));
        parcel.recycle();
    }
}
