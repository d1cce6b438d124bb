/*
 * Provides the animated splash screen built from Lottie views. Starting fades the host container
 * in and plays three animation groups together: a logo, a card intro that hands off to a looping
 * card animation, and a loader intro that hands off to a looping loader. Restarting only shows the
 * container and the restarted-splash group, without replaying anything. Finishing fades the
 * container out, resets every animation, hides that group and notifies the listener that the
 * splash is hidden.
 */
package com.zennolix.android.ui.common.splash

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.zennolix.android.databinding.LayoutLottieSplashScreenBinding
import com.lessy.android.R
import app.statusbar.StatusBarConfig
import app.image.animateVisibility
import app.image.setVisibleOrHidden

class LottieSplashScreenView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), SplashScreen {

  /**
   * Held as a Lazy rather than a delegated property so the same binding holder can be passed to
   * each animation; its first use binds the already inflated children.
   */
  private val viewBindingProvider = lazy {
    LayoutLottieSplashScreenBinding.bind(this)
  }

  private var splashScreenStateChangeListener: SplashScreen.SplashScreenStateListener? = null

  private fun doOnEnd(view: LottieAnimationView, action: () -> Unit) {
    view.addAnimatorListener(AnimationEndListener(action))
  }

  override fun onSplashScreenFinished(containerView: FrameLayout) {
    containerView.animateVisibility(false)
    animations.forEach { it.reset() }
    viewBindingProvider.value.groupRestartedSplash
      .animateVisibility(false)
    splashScreenStateChangeListener?.onSplashScreenHidden()
  }

  /**
   * Animations are not played again here; they were reset on finish, so only the container and the
   * restarted-splash group become visible.
   */
  override fun onSplashScreenReStarted(containerView: FrameLayout) {
    containerView.animateVisibility(true)
    viewBindingProvider.value.groupRestartedSplash
      .animateVisibility(true)
  }

  override fun onSplashScreenStarted(containerView: FrameLayout) {
    containerView.animateVisibility(true)
    animations.forEach { it.play() }
  }

  override val navigationBarColorId: Int
    @ColorRes get() = R.color.splashScreenBackground

  override val statusBarConfig: StatusBarConfig
    get() = StatusBarConfig.main

  override fun setOnSplashScreenStateChangeListener(listener: SplashScreen.SplashScreenStateListener?) {
    splashScreenStateChangeListener = listener
  }

  /**
   * Declared after viewBindingProvider, which must already be set when these constructors capture
   * it; the array order is the order of play and reset.
   */
  private val animations: Array<SplashAnimation> = arrayOf(
    LogoAnimation(viewBindingProvider),
    CardsAnimation(viewBindingProvider),
    LoaderAnimation(viewBindingProvider)
  )

  /**
   * One part of the splash that can be played and reset on its own; reset must leave its views
   * stopped and hidden so play can run again.
   */
  interface SplashAnimation {
    fun play()
    fun reset()
  }

  private class LogoAnimation(
    private val viewBindingProvider: Lazy<LayoutLottieSplashScreenBinding>
  ) : SplashAnimation {

    private val viewLogo: LottieAnimationView
      get() = viewBindingProvider.value.viewLogo

    override fun play() {
      viewLogo.animateVisibility(true)
      viewLogo.playAnimation()
    }

    override fun reset() {
      viewLogo.setVisibleOrHidden(false, true)
      viewLogo.cancelAnimation()
    }
  }

  private inner class CardsAnimation(
    private val viewBindingProvider: Lazy<LayoutLottieSplashScreenBinding>
  ) : SplashAnimation {

    private val viewCards: LottieAnimationView
      get() = viewBindingProvider.value.viewCards

    private val viewCardsLoop: LottieAnimationView
      get() = viewBindingProvider.value.viewCardsLoop

    override fun play() {
      viewCards.animateVisibility(true)
      viewCards.playAnimation()
      // This end listener chains the intro into the loop and is added on every play, which is why
      // reset removes all listeners before the next play.
      viewCards.addAnimatorListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
          super.onAnimationEnd(animation)
          viewCards.setVisibleOrHidden(false, true)
          viewCardsLoop.animateVisibility(true)
          viewCardsLoop.playAnimation()
        }
      })
    }

    override fun reset() {
      viewCards.cancelAnimation()
      viewCards.setVisibleOrHidden(false, true)
      viewCards.removeAllAnimatorListeners()
      // The loop view is cancelled and hidden after the intro's listeners are handled, so it ends
      // stopped even if the intro's end callback ran during cancel.
      viewCardsLoop.cancelAnimation()
      viewCardsLoop.setVisibleOrHidden(false, true)
    }
  }

  private inner class LoaderAnimation(
    private val viewBindingProvider: Lazy<LayoutLottieSplashScreenBinding>
  ) : SplashAnimation {

    private val viewLoaderLoop: LottieAnimationView
      get() = viewBindingProvider.value.viewLoaderLoop

    private val viewLoaderStart: LottieAnimationView
      get() = viewBindingProvider.value.viewLoaderStart

    override fun play() {
      viewLoaderStart.animateVisibility(true)
      viewLoaderStart.playAnimation()
      viewLoaderStart.addAnimatorListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
          super.onAnimationEnd(animation)
          viewLoaderStart.setVisibleOrHidden(false, true)
          viewLoaderLoop.animateVisibility(true)
          viewLoaderLoop.playAnimation()
        }
      })
    }

    override fun reset() {
      viewLoaderStart.cancelAnimation()
      // Removing listeners here keeps repeated start and finish cycles from stacking several
      // handoffs to the loop.
      viewLoaderStart.removeAllAnimatorListeners()
      viewLoaderStart.setVisibleOrHidden(false, true)
      viewLoaderLoop.cancelAnimation()
      viewLoaderLoop.setVisibleOrHidden(false, true)
    }
  }
}
