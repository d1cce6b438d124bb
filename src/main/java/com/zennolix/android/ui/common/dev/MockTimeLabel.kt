/*
 * Two-line label: the text mockTime, then the current pref value per call.
 */
package com.zennolix.android.ui.common.dev

import com.zennolix.android.data.Prefs

class MockTimeLabel(
    private val prefs: Prefs
) : Function0<String> {
    override fun invoke(): String {
        return "mockTime\n" + prefs.mockTime
    }
}
