/*
 * Supplies the fixed text Go newDev, trailing space included, on every call.
 */
package com.zennolix.android.ui.common.dev

private object NewDevLabel : () -> String {
    override fun invoke() = "Go newDev "
}
