/*
 * Builds the impression tracker for a screen, given its root UI and controller.
 */
package app.impressions

import com.zennolix.android.ui.common.ViewImpressionTracker
import com.zennolix.android.ui.common.base.RootUi
import com.zennolix.android.ui.common.base.ScreenController

interface ScreenUiFactory {
    fun createUi(parentUi: RootUi, controller: ScreenController): ViewImpressionTracker
}
