package app.util.bytes;

import java.util.Arrays;

final class ByteBlock extends ByteSource {

	private final byte[] bytes;

	ByteBlock(byte[] bytes) {
		// The base class only receives the first 25 bytes.
		super(Arrays.copyOfRange(bytes, 0, 25));
		// The full array is kept uncopied, so later changes by the caller show through getBytes;
		// the constructor throws if fewer than 25 bytes are given.
		this.bytes = bytes;
	}

    @Override
    final byte[] getBytes() {
        return bytes;
    }

}
