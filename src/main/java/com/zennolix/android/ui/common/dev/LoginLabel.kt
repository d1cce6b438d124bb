/*
 * Supplies the fixed text Login every time it is invoked.
 */
package com.zennolix.android.ui.common.dev

private object LoginLabel : () -> String {
    override fun invoke() = "Login"
}
