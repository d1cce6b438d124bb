package com.zennolix.android.ui.common.dev

/**
 * Constant caption for the prefs entry, the same on every call.
 */
private object PrefsLabel : () -> String {
    override fun invoke() = "Prefs"
}
