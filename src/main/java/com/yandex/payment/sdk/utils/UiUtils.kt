/*
 * View helpers for transitions, soft keyboard control, main-thread checks and a tablet resource
 * lookup, all working on views or a context passed in by the caller.
 */
package com.yandex.payment.sdk.utils

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.transition.ChangeBounds
import androidx.transition.Fade
import androidx.transition.TransitionManager
import com.yandex.payment.sdk.R

/**
 * Starts a fade on one root and a bounds change on the other; call this before changing the layout
 * so the next frame's changes are animated.
 */
fun applyAnimations(fadeView: ViewGroup, changeBoundsView: ViewGroup) {
    TransitionManager.beginDelayedTransition(fadeView, Fade())
    TransitionManager.beginDelayedTransition(changeBoundsView, ChangeBounds())
}

fun applyAnimationsAndHideSoftKeyboard(fadeView: ViewGroup, changeBoundsView: ViewGroup) {
    applyAnimations(fadeView, changeBoundsView)
    hideSoftKeyboard(fadeView)
}

fun hideSoftKeyboard(view: View) {
    val inputMethodManager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
}

fun showSoftKeyboard(view: View) {
    view.requestFocus()
    // The show request is posted to run later on the view's thread, after requestFocus has
    // returned.
    view.post {
        val inputMethodManager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }
}

fun assertOnUiThread() {
    assert("Call on non-ui thread", ::isOnUiThread)
}

/**
 * myLooper is null on threads without a looper, so those threads report false.
 */
val isOnUiThread: Boolean
    get() = Looper.getMainLooper() == Looper.myLooper()


fun isTablet(context: Context): Boolean =
    context.resources.getBoolean(R.bool.paymentsdk_is_tablet)
