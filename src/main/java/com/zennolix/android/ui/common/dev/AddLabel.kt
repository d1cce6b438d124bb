/*
 * Supplies the fixed label text "add" each time it is invoked.
 */
package com.zennolix.android.ui.common.dev

object AddLabel : () -> String {
    override fun invoke() = "add"
}
