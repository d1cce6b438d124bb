/*
 * Flips usePrefsVersionCodeAndName in prefs on each call, so two calls restore the value.
 */
package com.zennolix.android.ui.common.dev

import com.zennolix.android.data.Prefs

class TogglePrefFlag2(private val prefs: Prefs) : () -> Unit {
    override fun invoke() {
        prefs.usePrefsVersionCodeAndName = !prefs.usePrefsVersionCodeAndName
    }
}
