/*
 * Contract for a switchable tracker exposing its latest location, a change stream, and whether it
 * is listening.
 */
package app.location

import io.reactivex.Observable
import androidx.annotation.AnyThread
import com.zennolix.android.AndroidLocation

interface LocationTracker {

    fun getLocation(): AndroidLocation?

    fun getLocationChanges(): Observable<AndroidLocation>

    fun isListeningForLocation(): Boolean

    @AnyThread
    fun setEnabled(isEnabled: Boolean)
}
