/*
 * Wraps a ByteBuffer in an inline value class for copies and slices at absolute offsets that never
 * move the wrapped buffer's position. The Checked variants take Long arguments, reject any value
 * of Int.MAX_VALUE or more through failLongToIntConversion, then narrow to the Int versions.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.memory

import io.ktor.utils.io.core.internal.failLongToIntConversion
import java.nio.ByteBuffer
import java.nio.ByteOrder

@JvmInline
value class Memory constructor(val buffer: ByteBuffer) {

    fun copyTo(destination: ByteBuffer, offset: Int, length: Int, destinationOffset: Int) {
        // The direct arraycopy needs writable backing arrays on both sides.
        if (buffer.hasArray() && destination.hasArray() && !buffer.isReadOnly && !destination.isReadOnly) {
            System.arraycopy(
                buffer.array(),
                buffer.arrayOffset() + offset,
                destination.array(),
                destination.arrayOffset() + destinationOffset,
                length
            )
            return
        }

        // Duplicates keep both buffers' positions and limits intact; for example, offset 2 and
        // length 5 read indices 2 to 6 and write them into destination starting at
        // destinationOffset.
        val source = buffer.duplicate()
        source.position(offset)
        source.limit(offset + length)
        val dup = destination.duplicate()
        dup.position(destinationOffset)
        dup.put(source)
    }

    fun copyToChecked(
        destination: ByteBuffer,
        offset: Long,
        length: Long,
        destinationOffset: Long
    ) {
        if (offset >= Int.MAX_VALUE) failLongToIntConversion(offset, "offset")
        val offsetInt = offset.toInt()
        if (length >= Int.MAX_VALUE) failLongToIntConversion(length, "length")
        val lengthInt = length.toInt()
        if (destinationOffset >= Int.MAX_VALUE) failLongToIntConversion(destinationOffset, "destinationOffset")
        copyTo(destination, offsetInt, lengthInt, destinationOffset.toInt())
    }

    /**
     * The slice shares storage, so writes through either view show in the other.
     */
    fun slice(offset: Int, length: Int): Memory = Memory(buffer.sliceSafe(offset, length))

    fun sliceChecked(offset: Long, length: Long): Memory {
        if (offset >= Int.MAX_VALUE) failLongToIntConversion(offset, "offset")
        val offsetInt = offset.toInt()
        if (length >= Int.MAX_VALUE) failLongToIntConversion(length, "length")
        return slice(offsetInt, length.toInt())
    }

    public companion object {
        /**
         * Shared zero-length buffer.
         */
        val empty: ByteBuffer = Memory(
            ByteBuffer.allocate(0).order(ByteOrder.BIG_ENDIAN)
        ).buffer
    }
}
