/*
 * Swallows the given throwable: nothing is logged, shown or rethrown.
 */
package com.zennolix.android.ui.common.dev

internal object IgnoreError : Function1<Throwable, Unit> {
    override operator fun invoke(it: Throwable) {}
}
