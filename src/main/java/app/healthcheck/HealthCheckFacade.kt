package app.healthcheck

import android.app.Activity

/**
 * Follows which web app is on screen, so its health check runs in the right activity.
 */
interface HealthCheckFacade {

    fun updateLocation(activity: Activity, slug: String)
}
