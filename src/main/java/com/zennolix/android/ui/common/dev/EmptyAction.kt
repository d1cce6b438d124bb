/*
 * Does nothing when invoked; fills a Function0<Unit> slot that needs no action.
 */
package com.zennolix.android.ui.common.dev

internal object EmptyAction : Function0<Unit> {
    override fun invoke() {}
}
