/*
 * Holds a web app's base route, debug label and the link target it opens in.
 */
package com.zennolix.android.model.calibrator

import com.zennolix.android.dto.WebAppSettings
import navigation.LinkTarget

class WebAppRouteConfig {

    val baseRoute: String?

    val debugLabel: String

    /**
     * Среда, на которой открыт вебапп
     */
    val environment: LinkTarget

    constructor(
        settingsDto: WebAppSettings,
        baseRoute: String?,
        debugLabel: String
    ) {
        this.baseRoute = baseRoute
        this.debugLabel = debugLabel
        // Matches targetStack against the enum names ignoring case, and uses Current when nothing
        // matches.
        this.environment =
            LinkTarget.values()
                .firstOrNull { it.name.equals(settingsDto.navigation.targetStack, ignoreCase = true) }
                ?: LinkTarget.Current
    }
}
