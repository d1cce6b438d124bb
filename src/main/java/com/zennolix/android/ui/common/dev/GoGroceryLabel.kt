/*
 * Returns the constant label "Go Grocery" each time it is invoked.
 */
package com.zennolix.android.ui.common.dev

internal object GoGroceryLabel : Function0<String> {
    override fun invoke() = "Go Grocery"
}
