/*
 * Wraps AppComponent2.runUtmSessionOf for this component as a no-argument callback.
 */
package app.di

internal class UtmSessionStartRef(
    private val receiver: AppComponent2
) : () -> Unit {
    override operator fun invoke() {
        AppComponent2.runUtmSessionOf(receiver)
    }
}
