package com.zennolix.android.ui.common.splash

import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager

/**
 * Stretches the splash background to the full display height and shifts it up
 * by the view's vertical offset on screen.
 */
class SplashBackgroundFitter(
  context: Context
) {
  /**
   * Real metrics include the system bar areas, so the height spans the whole display. Read once at
   * construction.
   */
  private val displayMetrics = DisplayMetrics().also {
    (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
      .defaultDisplay
      .getRealMetrics(it)
  }

  fun fitToScreen(splashBackground: View, locationOnScreen: IntArray) {
    val layoutParams = splashBackground.layoutParams
    layoutParams.height = displayMetrics.heightPixels
    splashBackground.layoutParams = layoutParams
    // For example, a view whose top sits at y=72 shifts the background up 72px, so it starts at
    // the screen top.
    splashBackground.translationY = -locationOnScreen[1].toFloat()
  }
}
