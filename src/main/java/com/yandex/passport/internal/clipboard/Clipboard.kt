package com.yandex.passport.internal.clipboard

/**
 * Puts plain text on the clipboard under a label.
 */
internal interface Clipboard {
    fun copyText(label: String, text: String)
}
