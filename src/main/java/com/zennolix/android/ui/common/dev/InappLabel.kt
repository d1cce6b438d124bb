/*
 * Returns the fixed prompt label for showing an inapp by slug or id.
 */
package com.zennolix.android.ui.common.dev

private object InappLabel : () -> String {
    override fun invoke() = "Show inapp by slug or id"
}
