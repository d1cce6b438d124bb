/*
 * Supplies the fixed title text "shops" for a menu entry.
 */
package com.zennolix.android.ui.common.dev

object ShopsTitle : () -> String {
    override fun invoke(): String = "shops"
}
