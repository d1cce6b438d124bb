/*
 * Supplies the fixed label text for the version reset entry.
 */
package com.zennolix.android.ui.common.dev

object ResetVersionLabel : () -> String {
    override fun invoke() = "Reset version name and code"
}
