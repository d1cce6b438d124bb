/*
 * Declares a labelled ad component with an optional expiry, main-thread setup and release, and
 * readiness checks.
 */
package ads

import android.content.Context
import androidx.annotation.MainThread

interface AdHost {
    val label: String

    val expiry: Long?

    @MainThread
    fun init(context: Context)

    @MainThread
    fun release()

    fun setActive(active: Boolean)

    fun isReady(): Boolean
}
