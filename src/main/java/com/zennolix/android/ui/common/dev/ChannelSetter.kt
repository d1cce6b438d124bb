package com.zennolix.android.ui.common.dev

/**
 * Writes the entered text as the schemata revision.
 */
private class ChannelSetter(private val devMenu: DevMenu) : (String) -> Unit {
    override fun invoke(it: String) {
        // a blank entry falls back to the stable revision
        devMenu.prefs.schemataRevision = if (it.isBlank()) "stable" else it
    }
}
