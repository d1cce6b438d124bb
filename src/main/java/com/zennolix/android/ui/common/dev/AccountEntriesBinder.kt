/*
 * Builds dev-menu storage items from key, value and Long triples using the context, then submits
 * them.
 */
package com.zennolix.android.ui.common.dev

import android.content.Context

class AccountEntriesBinder(
    private val devMenu: DevMenu,
    private val ctx: Context
) : Function1<List<Triple<String, String, Long>>, Unit> {
    override fun invoke(it: List<Triple<String, String, Long>>) {
        devMenu.submitItems(devMenu.buildStorageItems(ctx, it))
    }
}
