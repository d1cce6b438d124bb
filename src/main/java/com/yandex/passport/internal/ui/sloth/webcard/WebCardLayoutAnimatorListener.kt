/*
 * Watches the card's geometry animation and reacts only when it ends. If the requested height was
 * 0, it sets the layout's stored height to −1 (match parent). All other callbacks do nothing.
 */
package com.yandex.passport.internal.ui.sloth.webcard

import android.animation.Animator

class WebCardLayoutAnimatorListener(height: Int?, layout: WebCardLayout) : Animator.AnimatorListener {
    private val height: Int? = height
    private val layout: WebCardLayout = layout

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        if (height != null && height == 0) {
            this.layout.viewState.height = -1
        }
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
    }
}
