/*
 * Carries the system bar look from the main activity to the ad activity. When the main activity
 * pauses, it saves the status and navigation bar colors and the light-status-bar flag. When an ad
 * activity resumes, it applies them. Other activities and lifecycle events are ignored.
 */
package ads

import android.app.Activity
import android.app.Application
import android.os.Bundle

import androidx.annotation.ColorInt
import androidx.core.view.WindowCompat

import com.zennolix.android.ui.main.MainActivity
import com.yandex.mobile.ads.common.AdActivity

internal class StatusBarColorCallbacks : Application.ActivityLifecycleCallbacks {
    private var statusBarLightAppearance = false

    @ColorInt
    private var statusBarColor: Int? = null

    @ColorInt
    private var navigationBarColor: Int? = null

    override fun onActivityPaused(activity: Activity) {
        val mainActivity = activity as? MainActivity ?: return
        val window = mainActivity.window ?: return
        // Saved each time the main activity pauses, so the latest values win.
        statusBarColor = window.statusBarColor
        navigationBarColor = window.navigationBarColor
        WindowCompat.getInsetsController(window, window.decorView)?.let { statusBarLightAppearance = it.isAppearanceLightStatusBars }
    }

    override fun onActivityResumed(activity: Activity) {
        val adActivity = activity as? AdActivity ?: return
        val window = adActivity.window ?: return
        // Colors are applied only once saved. The light flag stays false if the main activity has
        // not paused yet.
        statusBarColor?.let { window.statusBarColor = it }
        navigationBarColor?.let { window.navigationBarColor = it }
        WindowCompat.getInsetsController(window, window.decorView)?.isAppearanceLightStatusBars = statusBarLightAppearance
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) { /* No op */ }
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) { /* No op */ }
    override fun onActivityDestroyed(activity: Activity) { /* No op */ }
    override fun onActivityStarted(activity: Activity) { /* No op */ }
    override fun onActivityStopped(activity: Activity) { /* No op */ }
}
