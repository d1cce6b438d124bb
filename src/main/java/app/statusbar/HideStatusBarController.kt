/*
 * Hides the status bar again two seconds after it becomes visible whenever the current
 * StatusBarConfig has isHidden set. Visibility callbacks and the setEnabled and refresh calls all
 * go through refreshSchedule, which restarts the single hideTask or, when disabled, cancels it.
 */
package app.statusbar

import android.view.View
import io.reactivex.Observable
import app.scheduler.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

internal class HideStatusBarController(
    private val decorView: View,
    private val getCurrentUiStatusBarConfig: () -> StatusBarConfig?,
    private val isSplashScreenFinished: () -> Boolean
) {

    private var statusBarVisible = true
    private var enabled = true
    private var hideTask: Disposable? = null

    init {
        decorView.setOnSystemUiVisibilityChangeListener { visibility ->
            onSystemUiVisibilityChanged(visibility)
        }
    }

    private fun hideStatusBar() {
        decorView.systemUiVisibility = decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_FULLSCREEN
    }

    private fun onSystemUiVisibilityChanged(visibility: Int) {
        // The bar counts as visible whenever the fullscreen flag is absent.
        statusBarVisible = (visibility and View.SYSTEM_UI_FLAG_FULLSCREEN) == 0
        refreshSchedule()
    }

    private fun scheduleHide() {
        // Only one timer is pending; restarting it resets the two-second delay.
        hideTask?.dispose()
        hideTask = Observable.timer(2, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .filter { shouldHideStatusBar() && isSplashScreenFinished() }
            .subscribe(
                { hideStatusBar() },
                { }
            )
    }

    private fun refreshSchedule() {
        // When the bar is hidden or the config shows it, a pending timer is left for its filter to
        // drop.
        if (shouldHideStatusBar() && statusBarVisible) {
            if (enabled) {
                scheduleHide()
            } else {
                hideTask?.dispose()
            }
        }
    }

    private fun shouldHideStatusBar(): Boolean {
        return getCurrentUiStatusBarConfig()?.isHidden == true
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
        refreshSchedule()
    }

    fun cancelHide() {
        hideTask?.dispose()
    }

    fun refresh() = refreshSchedule()
}
