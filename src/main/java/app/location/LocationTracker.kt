package app.location

import ak.o_2
import androidx.annotation.AnyThread
import com.zennolix.android.AndroidLocation

interface LocationTracker {

    fun getLocation(): AndroidLocation?

    fun getLocationChanges(): o_2<AndroidLocation>

    fun isListeningForLocation(): Boolean

    /**
     * Callable from any thread, so implementations must tolerate concurrent toggling.
     */
    @AnyThread
    fun setEnabled(isEnabled: Boolean)
}
