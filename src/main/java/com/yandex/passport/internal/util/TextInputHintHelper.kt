package com.yandex.passport.internal.util

import android.os.Build
import android.view.View
import android.view.ViewGroup
import com.google.android.material.textfield.TextInputLayout

object TextInputHintHelper {

    /**
     * Disables the hints of every TextInputLayout in the given view hierarchy
     * when the flag is set and the API level is below 28.
     */
    @JvmStatic
    internal fun disableTextInputHints(view: View) {
        // This does nothing on API 28 and above, or when the flag is off.
        if (DebugFlag.isEnabled() && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            disableHintsRecursively(view)
        }
    }

    private fun disableHintsRecursively(view: View) {
        // The check happens before the ViewGroup branch, so a layout's own children are never
        // visited.
        if (view is TextInputLayout) {
            view.isHintEnabled = false
        } else if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                disableHintsRecursively(view.getChildAt(i))
            }
        }
    }
}
