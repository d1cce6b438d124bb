package com.yandex.passport.internal.ui.util

import android.app.Activity
import android.view.ViewTreeObserver
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

class ScreenshotDisabler(
    private val editText: EditText
) : LifecycleObserver {

    private val window get() = (editText.context as? Activity)?.window

    // Secure the window while the text has no transformation applied.
    private val listener = ViewTreeObserver.OnGlobalLayoutListener {
        // A null transformation method means the text is shown as typed, so FLAG_SECURE blocks
        // screenshots; any transformation clears it.
        val flags = when (editText.transformationMethod) {
            null -> WindowManager.LayoutParams.FLAG_SECURE
            else -> 0
        }
        // The mask limits the change to FLAG_SECURE and leaves other window flags untouched. Only a change is set:
        // setting the flags lays the window out again, which calls this listener again.
        window?.takeIf { it.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE != flags }
            ?.setFlags(flags, WindowManager.LayoutParams.FLAG_SECURE)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        editText.viewTreeObserver.addOnGlobalLayoutListener(listener)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        editText.viewTreeObserver.removeGlobalOnLayoutListener(listener)
        // Clear the flag so the window does not stay secured after this screen is gone.
        window?.setFlags(0, WindowManager.LayoutParams.FLAG_SECURE)
    }
}
