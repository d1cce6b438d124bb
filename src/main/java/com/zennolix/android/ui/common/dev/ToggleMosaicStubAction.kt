/*
 * Inverts isMosaicStubEnabled per call; MosaicStubLabel reads the new value next time.
 */
package com.zennolix.android.ui.common.dev

import com.zennolix.android.data.Prefs

class ToggleMosaicStubAction(
    private val prefs: Prefs
) : Function0<Unit> {
    override fun invoke() {
        prefs.isMosaicStubEnabled = !prefs.isMosaicStubEnabled
    }
}
