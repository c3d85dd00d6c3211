/*
 * Copy helpers for ByteBuffer that use System.arraycopy when the buffers have writable backing
 * arrays and otherwise copy through duplicates, so this buffer's own position and limit are left
 * alone except where noted.
 */
package app.memory

import java.nio.ByteBuffer
import java.nio.ByteOrder

internal fun ByteBuffer.copyToArray(destination: ByteArray, offset: Int, length: Int, destinationOffset: Int) {
    if (hasArray() && !isReadOnly) {
        System.arraycopy(
            array(),
            arrayOffset() + offset,
            destination,
            destinationOffset,
            length
        )
        return
    }

    // Offsets count from index 0, not from position: offset 4 with length 3 copies indices 4 to 6.
    duplicate().apply { limit(offset + length); position(offset) }.get(destination, destinationOffset, length)
}

internal fun ByteBuffer.copyToBuffer(destination: ByteBuffer, offset: Int) {
    // Copies exactly destination.remaining() bytes, and both paths advance destination's position
    // by that count.
    val length = destination.remaining()
    if (hasArray() && !isReadOnly && destination.hasArray() && !destination.isReadOnly) {
        val position = destination.position()
        System.arraycopy(
            array(),
            arrayOffset() + offset,
            destination.array(),
            destination.arrayOffset() + position,
            length
        )
        destination.position(position + length)
        return
    }

    val source = duplicate()
    source.limit(offset + length)
    source.position(offset)
    destination.put(source)
}

internal fun ByteBuffer.copyToBufferAt(destination: ByteBuffer, destinationOffset: Int) {
    if (hasArray() && !isReadOnly) {
        // Wraps only the remaining bytes, so index 0 of src is this buffer's current position.
        val src = ByteBuffer.wrap(array(), arrayOffset() + position(), remaining()).slice().order(ByteOrder.BIG_ENDIAN)
        Memory(src).copyTo(destination, 0, remaining(), destinationOffset)
        // Marks the source consumed, matching what put does in the fallback path.
        position(limit())
        return
    }

    destination.sliceSafe(destinationOffset, remaining()).put(this)
}

/**
 * Creates a slice of [ByteBuffer] of [size] bytes starting at [position], leaving this buffer's position unchanged.
 */
internal fun ByteBuffer.sliceSafe(position: Int, size: Int): ByteBuffer {
    duplicate().let { copy ->
        copy.position(position)
        copy.limit(position + size)
        return copy.slice()
    }
}
