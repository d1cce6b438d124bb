/*
 * Adapts DefaultOnCorruptionHandler.handleCorruption to a function type, passing the file and the
 * possibly null throwable through unchanged.
 */
package app.di

import com.zennolix.android.data.room.DefaultOnCorruptionHandler
import java.io.File

internal class CorruptionHandlerRef(
    private val receiver: DefaultOnCorruptionHandler
) : (File, Throwable?) -> Unit {
    override operator fun invoke(p0: File, p1: Throwable?) {
        receiver.handleCorruption(p0, p1)
    }
}
