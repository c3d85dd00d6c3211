package compression

import okio.ByteString
import okio.ByteString.Companion.decodeHex

/**
 * The `DeflateTail` class contains the tail bytes for a DEFLATE compressed message or stream.
 */
object DeflateTail {

    /**
     * The tail bytes for a DEFLATE compressed message or stream.
     */
    val tail: ByteString =
        "000000ffff".decodeHex()
}
