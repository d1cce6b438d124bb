/*
 * Shows the updateRestrictedVersionTimes preference as a field name and its value, one per line.
 */
package com.zennolix.android.ui.common.dev

import com.zennolix.android.data.Prefs

class RestrictedVersionInfo(private val prefs: Prefs) : () -> String {
    override fun invoke(): String =
        "updateRestrictedVersionTimes\n${prefs.updateRestrictedVersionTimes}"
}
