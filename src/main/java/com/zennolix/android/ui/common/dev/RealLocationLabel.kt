/*
 * Supplies the fixed label text "RealLocation" on every call.
 */
package com.zennolix.android.ui.common.dev

object RealLocationLabel : () -> String {
    override fun invoke() = "RealLocation"
}
