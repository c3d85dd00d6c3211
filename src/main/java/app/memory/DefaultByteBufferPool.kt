/*
 * Non-reusing pool: each borrow allocates a fresh heap buffer of exactly size bytes, and recycle
 * does nothing.
 */
package app.memory

import java.nio.ByteBuffer

@PublishedApi
internal object DefaultByteBufferPool : ByteBufferPool {
    override fun borrow(size: Int): ByteBuffer =
        Memory(ByteBuffer.allocate(size)).buffer

    override fun recycle(instance: ByteBuffer) {
        // Heap buffers need no release
    }
}
