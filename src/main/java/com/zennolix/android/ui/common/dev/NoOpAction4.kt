/*
 * Does nothing when invoked and fits wherever a () -> Unit action is required.
 */
package com.zennolix.android.ui.common.dev

private object NoOpAction4 : () -> Unit {
    override fun invoke() {}
}
