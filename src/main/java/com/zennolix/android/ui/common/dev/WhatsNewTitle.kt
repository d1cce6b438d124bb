/*
 * Supplies the fixed title text "WhatsNewWithVersion" for a menu entry.
 */
package com.zennolix.android.ui.common.dev

object WhatsNewTitle : () -> String {
    override fun invoke(): String = "WhatsNewWithVersion"
}
