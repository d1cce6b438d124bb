package com.zennolix.android.ui.common.dev

class AccountEntriesProvider(
    private val devMenu: DevMenu
) : Function0<List<Triple<String, String, Long>>> {
    override fun invoke(): List<Triple<String, String, Long>> {
        // Queries storage on every call; each entry is two strings and a Long.
        return devMenu.accountStore.storage().queryEntries().result()
    }
}
