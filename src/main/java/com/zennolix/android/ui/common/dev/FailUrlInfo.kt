/*
 * Shows the stored failUrl preference as a field name and its value, one per line.
 */
package com.zennolix.android.ui.common.dev

import com.zennolix.android.data.Prefs

class FailUrlInfo(private val prefs: Prefs) : () -> String {
    override fun invoke(): String =
        "failUrl\n${prefs.failUrl}"
}
