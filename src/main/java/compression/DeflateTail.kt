package compression

import okio.ByteString

/**
 * The `DeflateTail` class contains the tail bytes for a DEFLATE compressed message or stream.
 */
object DeflateTail {

    /**
     * The tail bytes for a DEFLATE compressed message or stream.
     */
    val tail: ByteString =
        ByteString.b("000000ffff")
}
