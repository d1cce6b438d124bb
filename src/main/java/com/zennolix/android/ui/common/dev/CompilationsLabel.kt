/*
 * Returns the fixed label compilations on every call.
 */
package com.zennolix.android.ui.common.dev

private object CompilationsLabel : () -> String {
    override fun invoke() = "compilations"
}
