/*
 * Shows the stored experimentTestId preference as a field name and its value, one per line.
 */
package com.zennolix.android.ui.common.dev

import com.zennolix.android.data.Prefs

class ExperimentTestIdInfo(private val prefs: Prefs) : () -> String {
    override fun invoke(): String =
        "experimentTestId\n${prefs.experimentTestId}"
}
