/*
 * Builds a multi-line text of a fragment's lifecycle and visibility flags, one name = value pair
 * per line.
 */
package com.yandex.passport.internal.ui.util

import androidx.fragment.app.Fragment

object FragmentDebug {

    /**
     * From Java this is a static method taking the fragment as its first argument.
     */
    @JvmStatic
    fun Fragment.describeFragmentState() = """
        isAdded = $isAdded,
        isDetached = $isDetached,
        isHidden = $isHidden,
        isInLayout = $isInLayout,
        isRemoving = $isRemoving,
        isResumed = $isResumed,
        isStateSaved = $isStateSaved,
        isVisible = $isVisible,
    """.trimIndent()
}
