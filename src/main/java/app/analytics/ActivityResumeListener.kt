/*
 * On every activity resume, reads the metrics value from the activity's app component.
 */
package app.analytics

import android.app.Activity
import app.image.getAppComponent
import app.util.ActivityLifecycleAdapter

class ActivityResumeListener : ActivityLifecycleAdapter() {
    override fun onActivityResumed(activity: Activity) {
        activity.getAppComponent().metrics
    }
}
