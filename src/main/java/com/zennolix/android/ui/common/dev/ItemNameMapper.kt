/*
 * Maps a DebugItemDecorator display mode to the string held in its name.
 */
package com.zennolix.android.ui.common.dev

import com.zennolix.android.ui.common.DebugItemDecorator

private object ItemNameMapper : (DebugItemDecorator.DisplayMode) -> String {
    override fun invoke(it: DebugItemDecorator.DisplayMode) = it.name
}
