/*
 * Supplies the fixed text Logout every time it is invoked.
 */
package com.zennolix.android.ui.common.dev

private object LogoutLabel : () -> String {
    override fun invoke() = "Logout"
}
