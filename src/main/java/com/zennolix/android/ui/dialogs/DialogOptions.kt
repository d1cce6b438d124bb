/*
 * Dialog settings, defaulting to cancelable, no inset drawable, not full-screen.
 */
package com.zennolix.android.ui.dialogs

class DialogOptions(
    val isCancelable: Boolean = true,
    val useInsetDrawable: Boolean = false,
    val isFullScreen: Boolean = false
) : DialogSource()
