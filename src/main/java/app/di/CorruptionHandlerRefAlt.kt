/*
 * Does the same forwarding as CorruptionHandlerRef: the file and the nullable throwable go
 * straight to the receiver's handleCorruption.
 */
package app.di

import com.zennolix.android.data.room.DefaultOnCorruptionHandler
import java.io.File

internal class CorruptionHandlerRefAlt(
    private val receiver: DefaultOnCorruptionHandler
) : (File, Throwable?) -> Unit {
    override operator fun invoke(p0: File, p1: Throwable?) {
        receiver.handleCorruption(p0, p1)
    }
}
