package app.memory

import java.nio.ByteBuffer

/**
 * Represents a pool of [ByteBuffer] instances, which can be [borrowed][borrow] or [recycled][recycle]
 */
public interface ByteBufferPool {

    /**
     * Borrows [ByteBuffer] with at least [size] available bytes.
     */
    public fun borrow(size: Int): ByteBuffer

    /**
     * Recycles [ByteBuffer]
     */
    public fun recycle(instance: ByteBuffer)
}
