package app.location

import ak.o_2
import com.zennolix.android.AndroidLocation

/**
 * Implementations publish fixes to getLocationChanges between startUpdates and stopUpdates.
 */
interface LocationSource {

    fun startUpdates()

    fun stopUpdates()

    fun getLocationChanges(): o_2<AndroidLocation>
}
