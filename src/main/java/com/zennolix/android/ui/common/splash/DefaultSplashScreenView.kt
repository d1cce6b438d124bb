/*
 * Provides the static splash screen. Starting or restarting fades the host container in. Finishing
 * fades it out and then tells the registered listener that the splash is hidden. Before each
 * measure pass it stretches the background to the full display height and shifts it up by the
 * view's own screen offset, so the image lines up with the physical screen.
 */
package com.zennolix.android.ui.common.splash

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.zennolix.android.databinding.LayoutDefaultSplashScreenBinding
import com.lessy.android.R
import app.statusbar.StatusBarConfig
import app.image.animateVisibility

class DefaultSplashScreenView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), SplashScreen {

  private val viewBinding by lazy {
    LayoutDefaultSplashScreenBinding.bind(this)
  }

  private var splashScreenStateChangeListener: SplashScreen.SplashScreenStateListener? = null

  /**
   * Reused buffer for the view's x and y screen position; the fitter reads only index 1.
   */
  private val intArray = IntArray(2)
  private val backgroundOnMeasureDelegate = SplashBackgroundFitter(context)

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    // Fitting runs before the parent measure so the new background height is used in the same
    // pass.
    getLocationOnScreen(intArray)
    backgroundOnMeasureDelegate.fitToScreen(viewBinding.splashBackground, intArray)
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)
  }

  override fun onSplashScreenReStarted(containerView: FrameLayout) {
    onSplashScreenStarted(containerView)
  }

  override fun onSplashScreenStarted(containerView: FrameLayout) {
    containerView.animateVisibility(true)
  }

  override fun onSplashScreenFinished(containerView: FrameLayout) {
    containerView.animateVisibility(false)
    splashScreenStateChangeListener?.onSplashScreenHidden()
  }

  override val navigationBarColorId: Int
    @ColorRes get() = R.color.splashScreenBackground

  override fun setOnSplashScreenStateChangeListener(listener: SplashScreen.SplashScreenStateListener?) {
    splashScreenStateChangeListener = listener
  }

  override val statusBarConfig: StatusBarConfig
    get() = StatusBarConfig.main
}
