/*
 * Does nothing when invoked, for places that need an action where none applies.
 */
package com.zennolix.android.ui.common.dev

private object NoOp : () -> Unit {
    override fun invoke() = Unit
}
