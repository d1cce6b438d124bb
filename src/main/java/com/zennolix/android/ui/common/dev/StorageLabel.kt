/*
 * Returns the fixed label storage on every call.
 */
package com.zennolix.android.ui.common.dev

private object StorageLabel : () -> String {
    override fun invoke() = "storage"
}
