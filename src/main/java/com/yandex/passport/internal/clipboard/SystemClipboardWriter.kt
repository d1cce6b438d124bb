package com.yandex.passport.internal.clipboard

import android.content.ClipData
import android.content.ClipboardManager

/**
 * @param clipboardManager Nullable; copying is skipped when it is null.
 */
internal class SystemClipboardWriter(
    private val clipboardManager: ClipboardManager?,
) : Clipboard {

    override fun copyText(label: String, text: String) {
        // The clip is built even when clipboardManager is null; only setting it is skipped.
        val clip = ClipData.newPlainText(label, text)
        clipboardManager?.setPrimaryClip(clip)
    }
}
