/*
 * Runs the dev menu's clearAll when invoked, taking no input.
 */
package com.zennolix.android.ui.common.dev

class ClearAllAction(
    private val receiver: DevMenu
) : Function0<Unit> {
    override fun invoke() {
        receiver.clearAll()
    }
}
