/*
 * Supplies the fixed text WhatsNew every time it is invoked.
 */
package com.zennolix.android.ui.common.dev

private object WhatsNewLabel : () -> String {
    override fun invoke() = "WhatsNew"
}
