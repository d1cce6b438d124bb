package com.yandex.payment.sdk.di.android

import androidx.fragment.app.Fragment

/**
 * Finds the host of a fragment that is a T: the nearest parent fragment, else its activity.
 */
internal object ComponentFinder {
    inline fun <reified T> find(fragment: Fragment): T {
        var parent = fragment.parentFragment
        while (parent != null) {
            if (parent is T) {
                return parent
            }
            parent = parent.parentFragment
        }
        return fragment.requireActivity() as? T
            ?: throw IllegalStateException("No ${T::class.java.simpleName} host for ${fragment.javaClass.simpleName}")
    }
}
