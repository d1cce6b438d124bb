/*
 * Accepts any non-null value and discards it; invoking has no effect.
 */
package com.zennolix.android.ui.common.dev

internal object IgnoreInput : Function1<Any, Unit> {
    override operator fun invoke(it: Any) {}
}
