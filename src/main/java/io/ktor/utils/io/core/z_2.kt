/*
 * Extension reads on y_2 that copy bytes from a chain of a_2 chunks into a ByteArray, a ByteBuffer
 * or an e_2. Each function gets a first chunk from f_2.f(this, 1) and copies min(remaining, q() -
 * n()) bytes from each chunk. It then moves on with f_2.h until the request is met or no chunk
 * comes back. A flag lets the finally block hand the current chunk to f_2.c only while that chunk
 * is still held. readAvailable returns the count it copied, and readFully passes any shortfall to
 * m0_2.a.
 */
@file:JvmName("z_2")

package io.ktor.utils.io.core

import io.ktor.utils.io.core.internal.a_2
import io.ktor.utils.io.core.internal.f_2
import java.nio.ByteBuffer
import app.memory.c_2

public fun y_2.readAvailable(dst: ByteArray, offset: Int = 0, length: Int = dst.size - offset): Int {
    var written = 0
    // A null first chunk returns 0 at once, before the try, so the finally block never runs
    // without a chunk.
    var chunkBuffer = f_2.f(this, 1) ?: return 0
    var rc = true
    try {
        while (true) {
            // Copies whichever is smaller: what is left of the request, or the span from n() to
            // q(). For example, with length 10 and 4 bytes in the chunk, it copies 4 now and asks
            // the next chunk for 6.
            val count = minOf(length - written, chunkBuffer.q() - chunkBuffer.n())
            k_2.d(chunkBuffer, dst, offset + written, count)
            written += count

            if (written == length) break

            // rc is false while f_2.h runs, so if that call returns null or throws, the finally
            // block skips f_2.c for the chunk already passed to it.
            rc = false
            chunkBuffer = f_2.h(this, chunkBuffer) ?: break
            rc = true
        }

        return written
    } finally {
        if (rc) {
            f_2.c(this, chunkBuffer)
        }
    }
}

public fun y_2.readAvailable(destination: ByteBuffer, destinationOffset: Long, length: Long): Long {
    var written = 0L
    val head = f_2.f(this, 1)
    if (head != null) {
        var rc = true
        var chunkBuffer: a_2 = head
        try {
            var currentOffset = destinationOffset
            do {
                // The remaining length is a Long, so the minimum is taken as a Long and only then
                // narrowed to Int; this fits because the chunk span is an Int.
                val count = minOf(length - written, (chunkBuffer.q() - chunkBuffer.n()).toLong()).toInt()
                c_2.e(
                    chunkBuffer.l(), destination,
                    chunkBuffer.n().toLong(), count.toLong(),
                    currentOffset
                )
                chunkBuffer.d(count)
                written += count
                currentOffset += count

                if (written == length) break

                rc = false
                chunkBuffer = f_2.h(this, chunkBuffer) ?: break
                rc = true
            } while (true)
        } finally {
            if (rc) {
                f_2.c(this, chunkBuffer)
            }
        }
    }

    val total = written
    // -1 replaces 0 only when nothing was copied and F() is true; a partial read still returns its
    // count.
    if (total == 0L && F()) return -1L

    return total
}

/**
 * Reads exactly [n] bytes from receiver pool buffer and writes them to [dst] buffer
 * or fails if not enough bytes available
 */
public fun y_2.readFully(dst: e_2, n: Int) {
    var missing = n
    val head = f_2.f(this, 1)
    if (head != null) {
        var rc = true
        var chunkBuffer: a_2 = head
        try {
            do {
                val count = minOf(missing, chunkBuffer.q() - chunkBuffer.n())
                k_2.c(chunkBuffer, dst, count)
                missing -= count

                if (missing == 0) break

                rc = false
                chunkBuffer = f_2.h(this, chunkBuffer) ?: break
                rc = true
            } while (true)
        } finally {
            if (rc) {
                f_2.c(this, chunkBuffer)
            }
        }
    }

    if (missing > 0) {
        // Reached when the chunks ran out before n bytes were copied; the number of bytes still
        // missing is passed on.
        m0_2.a(missing)
    }
}


/**
 * Reads exactly [length] bytes to the specified [dst] array at [offset] position or fails if not enough bytes
 * available
 */
public fun y_2.readFully(dst: ByteArray, offset: Int, length: Int) {
    var missing = length
    val head = f_2.f(this, 1)
    if (head != null) {
        var rc = true
        var chunkBuffer: a_2 = head
        try {
            do {
                val count = minOf(missing, chunkBuffer.q() - chunkBuffer.n())
                // Writes at offset plus the bytes already copied: with offset 2, length 10 and
                // missing 6, the copy starts at index 6.
                k_2.d(chunkBuffer, dst, offset + (length - missing), count)
                missing -= count

                if (missing == 0) break

                rc = false
                chunkBuffer = f_2.h(this, chunkBuffer) ?: break
                rc = true
            } while (true)
        } finally {
            if (rc) {
                f_2.c(this, chunkBuffer)
            }
        }
    }

    if (missing > 0) {
        m0_2.a(missing)
    }
}
