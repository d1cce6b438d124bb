/*
 * An action that does nothing when invoked; useful as a placeholder callback.
 */
package com.zennolix.android.ui.common.dev

object NoOpAction3 : () -> Unit {
    override fun invoke() {
    }
}
