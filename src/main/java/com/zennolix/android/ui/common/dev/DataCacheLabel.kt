/*
 * Supplies the fixed label text "Data cache files" on every call.
 */
package com.zennolix.android.ui.common.dev

object DataCacheLabel : () -> String {
    override fun invoke() = "Data cache files"
}
