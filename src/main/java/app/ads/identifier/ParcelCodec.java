package app.ads.identifier;

import android.os.Parcel;

/**
 * Writes and reads a boolean as binder interfaces do: an int, 1 for true and 0 for false.
 */
final class ParcelCodec {

    /**
     * Holds only static helpers, so it is never instantiated.
     */
    private ParcelCodec() {
    }

    static void writeBoolean(Parcel parcel, boolean value) {
        parcel.writeInt(value ? 1 : 0);
    }

    static boolean readBoolean(Parcel parcel) {
        // Any nonzero int reads as true, not only 1.
        return parcel.readInt() != 0;
    }

}
