package app.di

/**
 * Wraps the corruption handler's report of a stored corruption in a no-argument callback that can
 * be stored and run later.
 */
internal class ReleasePoolAction(
    private val component: AppComponent2
) : () -> Unit {
    override fun invoke() {
        AppComponent2.getCorruptionHandler(component).reportStoredCorruption()
    }
}
