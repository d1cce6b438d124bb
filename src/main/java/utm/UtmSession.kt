package utm

import com.zennolix.android.data.Prefs

/**
 * An attribution session. When the previous one has expired, start drops the stored UTM
 * properties, so the next link's properties are stored, and asks the next launch to start a
 * session; the launch, or the start of navigation, takes that request.
 */
class UtmSession(private val prefs: Prefs) {
    @Volatile
    private var isStartPending = false

    fun start() {
        prefs.clearUtmProperties()
        isStartPending = true
    }

    fun isNeedStartSession(): Boolean = isStartPending

    fun onLaunch() {
        isStartPending = false
    }

    fun onNavigationStarted() {
        isStartPending = false
    }
}
