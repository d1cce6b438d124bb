/*
 * Contract for deep-link resolvers: the hosts a handler accepts, and how it builds the screen
 * controller for one link.
 */
package app.navigation

import app.deeplink.DeepLinkContext
import com.zennolix.android.model.calibrator.Features2 as Features
import com.zennolix.android.ui.common.base.ScreenController

interface LinkHandler {

    fun resolve(context: DeepLinkContext, features: Features): ScreenController

    val supportedHosts: Collection<String>

}
