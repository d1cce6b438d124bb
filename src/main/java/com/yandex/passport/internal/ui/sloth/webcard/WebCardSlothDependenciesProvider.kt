/*
 * Wraps the one web-card perform binder in a PerformConfiguration, so a sloth session built from
 * it gets exactly that binder.
 */
package com.yandex.passport.internal.ui.sloth.webcard

import com.yandex.passport.internal.sloth.performers.webcard.WebCardSlothPerformBinder
import com.yandex.passport.sloth.dependencies.PerformConfiguration

internal class WebCardSlothDependenciesProvider(private val webCardSlothPerformBinder: WebCardSlothPerformBinder) {

    /**
     * Makes a new configuration on each call around the same binder instance.
     */
    fun createDependencies(): PerformConfiguration {
        return PerformConfiguration(listOf(webCardSlothPerformBinder))
    }
}
