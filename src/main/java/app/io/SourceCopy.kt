package app.io

import io.ktor.utils.io.ByteWriteChannel
import okio.BufferedSource

/**
 * Copies everything left in the source to the channel, chunk by chunk, and flushes it.
 */
suspend fun BufferedSource.copyTo(channel: ByteWriteChannel) {
    val buffer = ByteArray(8192)
    while (true) {
        val count = read(buffer)
        if (count == -1) break
        channel.writeFully(buffer, 0, count)
    }
    channel.flush()
}
