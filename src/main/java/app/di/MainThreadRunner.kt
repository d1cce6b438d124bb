/*
 * Hands a block to the wrapped executor's runOnMainThread. The import alias avoids clashing with
 * this class's own name.
 */
package app.di

import com.zennolix.android.model.MainThreadRunner as MainThreadExecutor

internal class MainThreadRunner(
    private val receiver: MainThreadExecutor
) : (() -> Unit) -> Unit {
    override operator fun invoke(p0: () -> Unit) {
        receiver.runOnMainThread(p0)
    }
}
