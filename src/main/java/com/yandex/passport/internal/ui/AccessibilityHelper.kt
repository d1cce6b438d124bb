/*
 * Wraps platform accessibility calls for signalling content changes, moving accessibility focus
 * and speaking announcements. Every helper takes a nullable view and does nothing when it is null.
 */
package com.yandex.passport.internal.ui

import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.TextView

internal object AccessibilityHelper {

    /**
     * Signals a content change; a null view does nothing.
     */
    fun notifyContentChanged(view: View?) {
        view?.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED)
    }

    /**
     * Moves accessibility focus to the view first, then reports the move with a focused event.
     */
    fun focusView(view: View?) {
        view?.apply {
            performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null)
            sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED)
        }
    }

    fun announceMessage(view: View?, message: CharSequence) {
        view?.announceForAccessibility(message)
    }

    /**
     * Sends only the focused event, without performing the focus action, then speaks the view's
     * current text.
     */
    fun focusAndAnnounceText(textView: TextView?) {
        textView?.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED)
        textView?.announceForAccessibility(textView.text)
    }
}
