package app.util.bytes;

/**
 * Base of the byte sources: holds the bytes a subclass hands it; each subclass says what getBytes
 * gives.
 */
abstract class ByteSource {

    /**
     * Holds the array passed in, not a copy of it.
     */
    final byte[] baseBytes;

    ByteSource(byte[] bytes) {
        this.baseBytes = bytes;
    }

    abstract byte[] getBytes();

}
