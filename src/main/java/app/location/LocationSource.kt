/*
 * Contract for a start/stop source of device fixes exposed as an observable.
 */
package app.location

import io.reactivex.Observable
import com.zennolix.android.AndroidLocation

interface LocationSource {

    fun startUpdates()

    fun stopUpdates()

    fun getLocationChanges(): Observable<AndroidLocation>
}
