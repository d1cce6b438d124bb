package com.zennolix.android.ui.common.dev

import com.zennolix.android.data.Prefs

class VersionCodeLabel(
    private val prefs: Prefs
) : Function0<String> {
    /**
     * Two-line label of the key and the current versionCode, read on each call.
     */
    override fun invoke(): String {
        return "versionCode\n" + prefs.versionCode
    }
}
