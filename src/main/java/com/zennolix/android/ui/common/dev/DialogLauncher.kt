/*
 * Builds a CacheEditorDialog for the context, runs the caller's configuration block on it, then
 * shows its alertDialog.
 */
package com.zennolix.android.ui.common.dev

import android.content.Context
import app.prilanix.CacheEditorDialog

class DialogLauncher(private val context: Context) : ((CacheEditorDialog.() -> Unit) -> Unit) {
    override fun invoke(block: CacheEditorDialog.() -> Unit) {
        with(CacheEditorDialog(context)) {
            block()
            alertDialog.show()
        }
    }
}
