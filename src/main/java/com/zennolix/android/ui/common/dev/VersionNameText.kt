/*
 * Builds two-line text: the label versionName over the current prefs.versionName value.
 */
package com.zennolix.android.ui.common.dev

import com.zennolix.android.data.Prefs

private class VersionNameText(private val prefs: Prefs) : () -> String {
    override fun invoke(): String = "versionName\n${prefs.versionName}"
}
