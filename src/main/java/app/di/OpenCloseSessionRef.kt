/*
 * Defers AppComponent2.runOpenSession for this component into a no-argument callback.
 */
package app.di

internal class OpenCloseSessionRef(
    private val receiver: AppComponent2
) : () -> Unit {
    override operator fun invoke() {
        AppComponent2.runOpenSession(receiver)
    }
}
