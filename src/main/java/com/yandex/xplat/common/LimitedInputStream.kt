package com.yandex.xplat.common

import java.io.InputStream

/*
    A simple class that represents InputStream limited by certain number
    of bytes.
*/

class LimitedInputStream(private val inner: InputStream, private val max: Long) : InputStream() {

    private var count: Long = 0
    /**
     * Stays -1 until mark is called.
     */
    private var markedCount: Long = -1L

    override fun available(): Int {
        return if (isLimitReached()) {
            0
        } else {
            inner.available()
        }
    }

    override fun close() {
        inner.close()
    }

    override fun markSupported(): Boolean {
        return inner.markSupported()
    }

    @Synchronized
    override fun mark(readlimit: Int) {
        inner.mark(readlimit)
        markedCount = count
    }

    override fun read(): Int {
        if (isLimitReached()) {
            return -1
        }
        val result = inner.read()
        count++
        return result
    }

    @Synchronized
    override fun reset() {
        inner.reset()
        // Rolls count back to the mark, so re-read bytes are not counted twice against max.
        count = markedCount
    }

    override fun skip(n: Long): Long {
        val finalN = if (hasLimit()) {
            // Skips no further than the remaining allowance.
            minOf(n, max - count)
        } else {
            n
        }
        val result = inner.skip(finalN)
        count += result
        return result
    }

    override fun read(b: ByteArray): Int = read(b, 0, b.size)

    override fun read(b: ByteArray, offset: Int, length: Int): Int {
        if (isLimitReached()) {
            return -1
        }

        val finalLength = if (hasLimit()) {
            // Caps each read at the bytes left. With max 100, count 90 and length 50, at most 10
            // bytes are read.
            minOf(length.toLong(), max - count)
        } else {
            length.toLong()
        }

        val result = inner.read(b, offset, finalLength.toInt())
        if (result == -1) {
            return -1
        }

        count += result
        return result
    }

    /**
     * A negative max never counts as reached, so it sets no limit. Long.MAX_VALUE also skips the
     * capping in hasLimit.
     */
    private fun isLimitReached(): Boolean =
        0 <= max && count >= max

    private fun hasLimit(): Boolean =
        max != Long.MAX_VALUE

    override fun toString(): String {
        return inner.toString()
    }
}
