/*
 * Supplies the fixed text clear cache every time it is invoked.
 */
package com.zennolix.android.ui.common.dev

private object ClearCacheLabel : () -> String {
    override fun invoke() = "clear cache"
}
