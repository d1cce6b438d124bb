/*
 * Slides a single toast up from the bottom of a CoordinatorLayout, reports its lifecycle to a
 * ToastListener, and hides it on timeout, button click, swipe or dismiss(). Showing inflates the
 * view, measures it, places it below the edge and animates it in. The end of that animation starts
 * the timeout. Hide requests that arrive while the entry animation runs are held in pendingDismiss
 * and replayed once it ends.
 */
package app.toast

import android.content.res.Resources
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import androidx.annotation.MainThread
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.forEach
import androidx.core.view.marginBottom
import androidx.core.view.marginLeft
import androidx.core.view.marginRight
import app.events.ToastListener
import app.image.inflater
import app.image.getLongAnimDuration
import ui.common.setVisible
import com.zennolix.android.databinding.LayoutToastBinding
import com.zennolix.android.ui.toast.ToastDismissBehavior
import com.lessy.android.R

@MainThread
class ToastPresenter(private val parentView: CoordinatorLayout) {

    /**
     * Private extensions with the presenter as receiver, used as callbacks by the animations, the
     * clicks and hideTask.
     */
    companion object {
        private fun ToastPresenter.onTimeout() {
            hide(DismissReason.TIMEOUT)
        }

        private fun ToastPresenter.onShowStart() {
            isShowing = true
        }

        private fun ToastPresenter.onShowEnd(listener: ToastListener) {
            // Cleared before the pending reason is replayed, otherwise hide would store the reason
            // again and return.
            isShowing = false
            listener.onShown()
            val pendingReason = pendingDismiss
            if (pendingReason != null) {
                hide(pendingReason)
                pendingDismiss = null
            } else {
                scheduleTimeout()
            }
        }

        private fun ToastPresenter.onPrimaryButtonClick(v: View) {
            listener?.onPrimaryButtonClick()
            hide(DismissReason.CLICK)
        }

        private fun ToastPresenter.onSecondaryButtonClick(v: View) {
            listener?.onSecondaryButtonClick()
            hide(DismissReason.CLICK)
        }

        private fun ToastPresenter.removeToastView(view: ViewGroup) {
            parentView.removeView(view)
        }
    }

    private val hideTask = Runnable { onTimeout() }
    private val resources = parentView.context.resources
    private val animationDuration = resources.getLongAnimDuration()
    /**
     * Capturing the view in a drag pauses the timeout, and releasing it reschedules the full
     * duration. A completed swipe hides the toast as DISMISS, without the slide-out.
     */
    private val swipeBehavior = ToastDismissBehavior<ConstraintLayout>(parentView,
        onDismissListener = {
            hide(DismissReason.DISMISS)
        },
        onViewCapturedListener = {
            if (it) {
                cancelTimeout()
            } else {
                scheduleTimeout()
            }
        }
    )

    private var duration: Long? = null
    private var listener: ToastListener? = null
    /**
     * The first hide reason received during the entry animation; later ones are dropped.
     */
    private var pendingDismiss: DismissReason? = null
    private var isShowing = false

    private enum class DismissReason {
        TIMEOUT,
        DISMISS,
        CLICK
    }

    fun show(toastConfig: ToastConfig, listener: ToastListener) {
        // Only one toast exists at a time: while a view with the container id is present, the new
        // config and listener are ignored.
        if (findToastView() != null) return

        duration = toastConfig.durationMillis
        this.listener = listener
        val toastView = createView(toastConfig)

        // Starts just below the parent's bottom edge. For example, height 200 plus bottom margin
        // 16 gives translationY 216. The height is measured by hand because the fresh view hasn't
        // been laid out yet.
        toastView.translationY = (toastView.measureHeight() + toastView.marginBottom).toFloat()

        toastView
            .animate()
            .setDuration(animationDuration)
            .translationY(0f)
            .withStartAction { onShowStart() }
            .withEndAction { onShowEnd(listener) }
            .start()
    }

    fun dismiss() {
        hide(DismissReason.DISMISS)
    }

    /**
     * Inflating with attach set to true adds the view to parentView right away, which
     * findToastView and hide rely on.
     */
    private fun createView(toastConfig: ToastConfig) =
        LayoutToastBinding.inflate(parentView.inflater(), parentView, true).run {
            textTitle.text = resources.getString(toastConfig.title)
            buttonPrimary.text = resources.getString(toastConfig.primaryButton)
            buttonPrimary.setOnClickListener { onPrimaryButtonClick(it) }
            buttonSecondary.setVisible(toastConfig.secondaryButton != null)
            toastConfig.secondaryButton?.let {
                buttonSecondary.text = resources.getString(it)
                buttonSecondary.setOnClickListener { view -> onSecondaryButtonClick(view) }
            }
            // The cast holds because the view was attached to a CoordinatorLayout. Without swipe,
            // the behavior is null, so the toast can't be dragged away.
            root.layoutParams = (root.layoutParams as CoordinatorLayout.LayoutParams).also {
                it.behavior = if (toastConfig.isClosableBySwipe) swipeBehavior else null
            }
            root.isClickable = true
            root
        }

    private fun hide(reason: DismissReason) {
        val toastView = findToastView() ?: return

        // While the show animation runs, remember the first reason and hide once it ends
        if (isShowing) {
            if (pendingDismiss == null) pendingDismiss = reason
            return
        } else {
            cancelTimeout()
        }
        // DISMISS, from dismiss() or a finished swipe, removes the view at once; a timeout or a
        // click slides it out.
        val isAnimated = reason != DismissReason.DISMISS
        when (reason) {
            DismissReason.TIMEOUT -> listener?.onTimeout()
            DismissReason.DISMISS -> listener?.onDismiss()
            DismissReason.CLICK -> listener?.onHiddenByClick()
        }

        toastView.layoutParams = (toastView.layoutParams as CoordinatorLayout.LayoutParams).also {
            it.behavior = null
        }
        if (isAnimated) {
            // Disabled so that another click during the slide can't hide the toast again and
            // repeat the listener callback.
            toastView.forEach { it.isClickable = false }
            toastView
                .animate()
                .setDuration(animationDuration)
                .translationY((toastView.height + toastView.marginBottom).toFloat())
                .withEndAction { removeToastView(toastView) }
                .start()
        } else {
            parentView.removeView(toastView)
        }
    }

    private fun scheduleTimeout() {
        handler?.removeCallbacks(hideTask)
        duration?.let { d ->
            if (d != -1L) {
                handler?.postDelayed(hideTask, d)
            }
        }
    }

    private fun View.measureHeight(): Int {
        val horizontalPaddings = paddingLeft + paddingRight
        val horizontalMargins = marginLeft + marginRight
        // The width left inside the parent, for example 1080 minus margins of 24 and 24 gives an
        // upper bound of 1032. The height is left unbounded.
        val browserWidth = parentView.width - horizontalPaddings - horizontalMargins
        measure(View.MeasureSpec.makeMeasureSpec(browserWidth, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        return measuredHeight
    }

    private fun cancelTimeout() {
        handler?.removeCallbacks(hideTask)
    }

    private fun findToastView() = parentView.findViewById<ViewGroup>(R.id.toastContainer)

    /**
     * Null while the parent isn't attached to a window, in which case the safe calls skip
     * scheduling and cancelling.
     */
    private val handler get() = parentView.handler
}
