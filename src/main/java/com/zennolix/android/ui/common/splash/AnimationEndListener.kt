/*
 * Wraps a callback as an animator listener that runs it each time the animation ends.
 */
package com.zennolix.android.ui.common.splash

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class AnimationEndListener(
  private val action: () -> Unit
) : AnimatorListenerAdapter() {
  override fun onAnimationEnd(animation: Animator) {
    super.onAnimationEnd(animation)
    action()
  }
}
