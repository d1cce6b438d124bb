/*
 * Supplies the fixed title text "show block" for a menu entry.
 */
package com.zennolix.android.ui.common.dev

object ShowBlockTitle : () -> String {
    override fun invoke(): String = "show block"
}
