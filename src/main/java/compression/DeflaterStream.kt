package compression

import okio.Buffer
import okio.ByteString
import okio.DeflaterSink
import java.io.Closeable
import java.util.zip.Deflater
import java.util.zip.Deflater.DEFAULT_COMPRESSION

/**
 * A DeflaterStream is a closeable stream that allows for deflating (compressing) data.
 *
 * @property noContextTakeover True if no context should be transferred to the next deflate
 *   operation.
 */
internal class DeflaterStream(
    private val noContextTakeover: Boolean,
) : Closeable {
    private val deflatedBytes = Buffer()
    /**
     * The true flag selects raw DEFLATE output with no zlib header or checksum.
     */
    private val deflater = Deflater(DEFAULT_COMPRESSION, true)
    private val deflaterSink = DeflaterSink(deflatedBytes, deflater)

    /**
     * Check if the supplied `Buffer` ends with the supplied `ByteString`.
     */
    private fun Buffer.endsWith(byteString: ByteString) =
        rangeEquals(size - byteString.size, byteString)

    /**
     * Deflate the bytes in [buffer] replacing them with deflated bytes.
     *
     * @param buffer A buffer that is written to.
     * @throws IllegalArgumentException if there are any bytes to be flushed in [deflatedBytes].
     */
    fun deflate(buffer: Buffer) {
        // The previous call must have moved all its output out, because leftover bytes would be
        // prepended to this message.
        require(deflatedBytes.size == 0L)
        if (noContextTakeover) {
            // Without context takeover, each message is compressed with no history from earlier
            // ones.
            deflater.reset()
        }
        deflaterSink.write(buffer, buffer.size)
        deflaterSink.flush()
        // Strip the last four tail bytes, or else terminate the output with a zero byte.
        if (deflatedBytes.endsWith(DeflateTail.tail)) {
            // Shrinks the buffer in place so the trailing bytes are dropped without being copied.
            deflatedBytes
                .readAndWriteUnsafe()
                .use { cursor -> cursor.resizeBuffer(deflatedBytes.size - 4) }
        } else {
            deflatedBytes.writeByte(0)
        }
        // This moves the output back into the caller's buffer, leaving deflatedBytes empty for the
        // check at the next call.
        buffer.write(deflatedBytes, deflatedBytes.size)
    }

    /**
     * Close the underlying deflater sink.
     */
    override fun close() {
        deflaterSink.close()
    }
}
