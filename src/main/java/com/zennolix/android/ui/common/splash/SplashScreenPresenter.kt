/*
 * Drives one splash view inside a container. The first start inflates the layout for the chosen
 * type and plays it; a later start after a finish restarts the same view, and finish hides it
 * until the view reports back. The type is fixed at construction from stored preferences, while
 * each diagnostics emission rewrites those preferences for a later presenter. The finished flag
 * flips on finish, but started clears only once the view reports that it is hidden.
 */
package com.zennolix.android.ui.common.splash

import android.widget.FrameLayout
import com.zennolix.android.data.Prefs
import com.zennolix.android.dto.SplashScreenConfig
import com.zennolix.android.model.DateUtils2
import com.zennolix.android.model.calibrator.Configs
import java.util.TimeZone
import app.statusbar.StatusBarView
import app.util.CrashLogger
import app.util.parseEnum
import app.image.inflateLayout

class SplashScreenPresenter(
  configs: Configs,
  private val time: DateUtils2,
  private val prefs: Prefs,
  private val containerView: FrameLayout,
  private val windowBarsFacade: StatusBarView,
  private val onSplashScreenHiddenListener: () -> Unit,
  private val onUiTransitionLockChangeListener: (Boolean) -> Unit
) : SplashController, SplashScreen.SplashScreenStateListener {

  private var started = false
  override val isStarted: Boolean
    get() = started

  /**
   * Resolved before subscription is created, so a config written by the subscription only affects
   * later presenters.
   */
  private val splashType = resolveSplashType()

  private val timeZone by lazy { TimeZone.getTimeZone("UTC") }

  /**
   * Each diagnostics emission persists the splash config, unless settings are still null, until
   * release.
   */
  private val subscription = configs.observeDiagnostics().subscribe {
    val conf = configs.getSettings() ?: return@subscribe
    applyConfig(conf.splashScreenConfig)
  }

  /**
   * Starts true so the first start call goes ahead.
   */
  private var finished: Boolean = true
  private var splashScreen: SplashScreen? = null

  private fun applyBarStyle() {
    splashScreen?.let {
      windowBarsFacade.setNavigationBarColor(it.navigationBarColorId)
      windowBarsFacade.applyConfig(it.statusBarConfig)
    }
  }

  override fun onSplashScreenHidden() {
    started = false
    onSplashScreenHiddenListener()
  }

  override fun start() {
    if (!finished) {
      // Already started
      applyBarStyle()
      return
    }
    started = true
    finished = false

    val wasShown = splashScreen != null
    if (splashScreen == null) {
      containerView.inflateLayout(splashType.layoutId, true)
      // Assumes the inflated root is the container's first child and implements SplashScreen;
      // otherwise the cast throws.
      splashScreen = containerView.getChildAt(0) as SplashScreen
      splashScreen?.setOnSplashScreenStateChangeListener(this)
    }

    applyBarStyle()
    if (wasShown) {
      splashScreen?.onSplashScreenReStarted(containerView)
    } else {
      splashScreen?.onSplashScreenStarted(containerView)
    }
  }

  override fun finish() {
    if (finished) {
      return
    }
    finished = true
    splashScreen?.onSplashScreenFinished(containerView)
  }

  override fun release() {
    subscription.dispose()
  }

  private fun resolveSplashType(): SplashScreenType {
    val now = time.nowMillis()
    val start = prefs.splashScreenTimestampStart
    val end = prefs.splashScreenTimestampEnd
    // Example: with start 1000 and end 2000, now 1500 gives the stored type and now 2500 gives
    // Default; after a reset both are 0, so any positive now gives Default.
    return if (now > end || start > now) {
      SplashScreenType.Default
    } else {
      prefs.splashScreenType
    }
  }

  private fun applyConfig(config: SplashScreenConfig?) {
    if (config == null) {
      prefs.splashScreenTimestampStart = 0L
      prefs.splashScreenTimestampEnd = 0L
      prefs.splashScreenType = SplashScreenType.Default
      return
    }

    // An unknown slug or an unparseable date returns before any write, leaving the previously
    // stored window intact.
    val type = parseEnum(config.slug, SplashScreenType.values()) ?: return
    val start = CrashLogger.catching { time.parseIsoTime(config.dateStart, timeZone) }
      ?: return
    val end = CrashLogger.catching { time.parseIsoTime(config.dateEnd, timeZone) }
      ?: return
    prefs.splashScreenTimestampStart = start
    prefs.splashScreenTimestampEnd = end
    prefs.splashScreenType = type
  }
}
