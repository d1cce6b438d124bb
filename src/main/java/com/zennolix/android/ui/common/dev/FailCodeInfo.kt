/*
 * Shows the stored failCode preference as a field name and its value, one per line.
 */
package com.zennolix.android.ui.common.dev

import com.zennolix.android.data.Prefs

class FailCodeInfo(private val prefs: Prefs) : () -> String {
    override fun invoke(): String =
        "failCode\n${prefs.failCode}"
}
