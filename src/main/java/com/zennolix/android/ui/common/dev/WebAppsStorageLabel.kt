/*
 * Supplies the fixed label text "WebApps storage" on every call.
 */
package com.zennolix.android.ui.common.dev

object WebAppsStorageLabel : () -> String {
    override fun invoke() = "WebApps storage"
}
