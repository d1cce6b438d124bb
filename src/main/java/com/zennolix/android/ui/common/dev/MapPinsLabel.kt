/*
 * Supplies the fixed label text "mapPins" on every call.
 */
package com.zennolix.android.ui.common.dev

object MapPinsLabel : () -> String {
    override fun invoke() = "mapPins"
}
