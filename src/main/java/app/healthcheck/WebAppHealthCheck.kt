package app.healthcheck

import android.app.Activity
import java.lang.ref.WeakReference

/**
 * Remembers the web app last shown and the activity it is shown in. The activity is held weakly,
 * so a finished screen is not kept alive.
 */
class WebAppHealthCheck : HealthCheckFacade {

    @Volatile
    private var activityRef: WeakReference<Activity>? = null

    @Volatile
    var slug: String? = null
        private set

    val activity: Activity?
        get() = activityRef?.get()

    override fun updateLocation(activity: Activity, slug: String) {
        activityRef = WeakReference(activity)
        this.slug = slug
    }
}
