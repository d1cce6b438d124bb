/*
 * Builds two-line text: the label failTimes over the current prefs.failTimes value.
 */
package com.zennolix.android.ui.common.dev

import com.zennolix.android.data.Prefs

private class FailTimesText(private val prefs: Prefs) : () -> String {
    override fun invoke(): String = "failTimes\n${prefs.failTimes}"
}
