package com.zennolix.android.ui.common.dev

class AccountEntriesProvider(
    private val devMenu: DevMenu
) : Function0<List<Triple<String, String, Long?>>> {
    override fun invoke(): List<Triple<String, String, Long?>> {
        // Queries the web storage on every call; each entry is key, value and ttl.
        return devMenu.module.networkMonitor.getAllAsync().blockingGet()
    }
}
