/*
 * Contract a splash view fulfils for the presenter: lifecycle calls that receive its container,
 * bar styling the presenter reads, and a listener the view calls once hidden.
 */
package com.zennolix.android.ui.common.splash

import android.widget.FrameLayout
import androidx.annotation.ColorRes
import app.statusbar.StatusBarConfig

interface SplashScreen {
  fun onSplashScreenStarted(containerView: FrameLayout)
  fun onSplashScreenReStarted(containerView: FrameLayout)
  fun onSplashScreenFinished(containerView: FrameLayout)

  fun setOnSplashScreenStateChangeListener(listener: SplashScreenStateListener?)

  @get:ColorRes
  val navigationBarColorId: Int

  val statusBarConfig: StatusBarConfig

  interface SplashScreenStateListener {
    fun onSplashScreenHidden()
  }
}
