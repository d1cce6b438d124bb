package com.yandex.passport.internal.ui.util

import android.app.Activity
import android.text.method.PasswordTransformationMethod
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

    // Secure the window while the text is not masked as a password.
    private val listener = ViewTreeObserver.OnGlobalLayoutListener {
        // Any transformation other than password masking shows the text as typed, so FLAG_SECURE blocks
        // screenshots; password masking clears it.
        val flags = when (editText.transformationMethod) {
            is PasswordTransformationMethod -> 0
            else -> WindowManager.LayoutParams.FLAG_SECURE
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
