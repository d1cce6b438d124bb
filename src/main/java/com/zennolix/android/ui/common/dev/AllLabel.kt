/*
 * Supplies the fixed label text "All" each time it is invoked.
 */
package com.zennolix.android.ui.common.dev

internal object AllLabel : Function0<String> {
    override fun invoke() = "All"
}
