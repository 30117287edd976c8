/*
 * Checks that ByteBlock returns the caller's own array while its base keeps a 25-byte prefix. Also
 * checks that CachedBytes runs computeBytes once and returns the same array on later calls.
 */
package app.util.bytes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.Arrays;

import org.junit.Test;

public class ByteSourcesTest {
    @Test
    public void byteBlockKeepsTheWholeArrayAndHandsItsBaseTheFirst25Bytes() {
        byte[] bytes = new byte[40];
        Arrays.fill(bytes, (byte) 7);
        ByteBlock block = new ByteBlock(bytes);
        // This index is changed after construction and past the 25-byte prefix. getBytes still
        // shows the 9, so it returns the caller's array itself.
        bytes[30] = 9;
        assertSame(bytes, block.getBytes());
        assertEquals(9, block.getBytes()[30]);
        assertArrayEquals(Arrays.copyOf(bytes, 25), block.baseBytes);
    }

    @Test
    public void cachedBytesComputesOnceWhileHeld() {
        final int[] computed = {0};
        CachedBytes cached = new CachedBytes(new byte[]{1}) {
            @Override
            protected byte[] computeBytes() {
                computed[0]++;
                return new byte[]{1, 2, 3};
            }
        };
        byte[] first = cached.getBytes();
        assertSame(first, cached.getBytes());
        assertEquals(1, computed[0]);
    }
}
