/*
 * Shows isMosaicStubEnabled over its current value; pairs with ToggleMosaicStubAction, which flips
 * that flag.
 */
package com.zennolix.android.ui.common.dev

import com.zennolix.android.data.Prefs

class MosaicStubLabel(
    private val prefs: Prefs
) : Function0<String> {
    override fun invoke(): String {
        return "isMosaicStubEnabled\n" + prefs.isMosaicStubEnabled
    }
}
