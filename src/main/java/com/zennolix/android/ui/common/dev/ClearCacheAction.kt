/*
 * For every cookie key in the account session, removes both the webapp and the layout cache
 * entries under that key, subscribing to each removal.
 */
package com.zennolix.android.ui.common.dev

import app.http.CacheAlias

private class ClearCacheAction(private val devMenu: DevMenu) : () -> Unit {
    override fun invoke() {
        devMenu.accountStore.session().cookies().keys.flatMap { cacheKey ->
            listOf(CacheAlias.WebappCacheAlias(cacheKey), CacheAlias.LayoutCacheAlias(cacheKey))
        }.forEach { devMenu.accountStore.cache().remove(it).subscribe() }
    }
}
