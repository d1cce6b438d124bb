package launch

/**
 * How the main screen was started: cold or warm, from a deep link or from the launcher. MainView
 * marks both when it builds the main model; the tracker reads them when the model attaches.
 */
class LaunchHelper {
    @Volatile
    var isColdStart: Boolean = false

    @Volatile
    var isDeepLinkStart: Boolean = false

    fun launchSource(): String = if (isDeepLinkStart) "deeplink" else "launcher"

    fun launchType(): String = if (isColdStart) "cold" else "warm"
}
