package compression

import okio.Buffer
import okio.InflaterSource
import java.io.Closeable
import java.util.zip.Inflater

/**
 * A `InflaterStream` object allows inflating compressed `Buffer`s repeatedly as long as the stream is
 * kept open. It optionally allows for resetting the inflater before each inflation.
 */
internal class InflaterStream(
    private val noContextTakeover: Boolean,
) : Closeable {
    private val inputBuffer = Buffer()
    private val inflater = Inflater(true)
    private val inflaterSource = InflaterSource(inputBuffer, inflater)

    /**
     * Inflates a compressed buffer by reading from [inputBuffer] and writing the inflated content
     * to [buffer].
     *
     * @param buffer The [Buffer] that is going to have its contents inflated.
     */
    fun inflate(buffer: Buffer) {
        // Leftover input from an unfinished earlier call would corrupt this message.
        require(inputBuffer.size == 0L)
        if (noContextTakeover) {
            inflater.reset()
        }
        inputBuffer.writeAll(buffer)

        // Append trailing 0x00 0x00 0xff 0xff
        inputBuffer.writeInt(0xffff)

        // This is the absolute byte count the inflater must reach, including the appended trailer.
        // For example, 100 bytes already read plus 20 buffered gives 120, so the loop runs until
        // all input is consumed.
        val bytesToRead = inflater.bytesRead + inputBuffer.size
        do {
            inflaterSource.readOrInflate(buffer, Long.MAX_VALUE)
        } while (inflater.bytesRead < bytesToRead)
    }

    /**
     * Close the underlying streams.
     */
    override fun close() {
        inflaterSource.close()
    }
}
