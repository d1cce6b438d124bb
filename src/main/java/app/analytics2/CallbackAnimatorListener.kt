/*
 * Adapts the four Animator.AnimatorListener callbacks to optional lambdas, each defaulting to a
 * no-op, so a caller passes only the events it needs; every override ignores the Animator
 * argument.
 */
package app.analytics2

import android.animation.Animator

internal class CallbackAnimatorListener(
    private val onRepeat: () -> Unit = {},
    private val onEnd: () -> Unit = {},
    private val onCancel: () -> Unit = {},
    private val onStart: () -> Unit = {}
) : Animator.AnimatorListener {
    override fun onAnimationCancel(animation: Animator) {
        onCancel()
    }

    override fun onAnimationEnd(animation: Animator) {
        onEnd()
    }

    override fun onAnimationRepeat(animation: Animator) {
        onRepeat()
    }

    override fun onAnimationStart(animation: Animator) {
        onStart()
    }
}
