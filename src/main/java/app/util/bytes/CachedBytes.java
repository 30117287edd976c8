/*
 * Subclasses supply computeBytes. getBytes returns the cached array while it is still reachable
 * and otherwise recomputes it, all under the object's lock.
 */
package app.util.bytes;

import java.lang.ref.WeakReference;

abstract class CachedBytes extends ByteSource {

    /**
     * Its get() returns null, so the first getBytes call computes.
     */
    private static final WeakReference<byte[]> EMPTY_REF = new WeakReference<byte[]>(null);

    private WeakReference<byte[]> cache = EMPTY_REF;

    CachedBytes(byte[] bytes) {
        super(bytes);
    }

    // Computes the bytes lazily and keeps them only weakly referenced.
    @Override
    final byte[] getBytes() {
        synchronized (this) {
            byte[] bytes = cache.get();
            if (bytes == null) {
                bytes = computeBytes();
                cache = new WeakReference<byte[]>(bytes);
            }
            return bytes;
        }
    }

    protected abstract byte[] computeBytes();

}
