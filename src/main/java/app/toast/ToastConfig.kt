/*
 * Holds the string resources, auto-hide time and swipe option that ToastPresenter uses to build
 * one toast.
 */
package app.toast

import androidx.annotation.StringRes

class ToastConfig(
    @StringRes
    val title: Int,

    val durationMillis: Long,

    val isClosableBySwipe: Boolean,

    @StringRes
    val primaryButton: Int,

    @StringRes
    val secondaryButton: Int?,

    ) {
    companion object
}
