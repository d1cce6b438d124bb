/*
 * Returns its String argument as is, for callers needing a mapper that changes nothing.
 */
package com.zennolix.android.ui.common.dev

private object IdentityMapper : (String) -> String {
    override fun invoke(it: String) = it
}
