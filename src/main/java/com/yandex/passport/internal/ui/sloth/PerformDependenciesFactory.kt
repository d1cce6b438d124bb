/*
 * Builds a PerformConfiguration whose performer list holds only the injected PerformerRegistry,
 * creating a new configuration on each call.
 */
package com.yandex.passport.internal.ui.sloth

import com.yandex.passport.internal.sloth.performers.PerformerRegistry
import com.yandex.passport.sloth.dependencies.PerformConfiguration

internal class PerformDependenciesFactory(
    private val primarySlothPerformBinder: PerformerRegistry
) {
    fun createPerformDependencies(): PerformConfiguration {
        return PerformConfiguration(listOf(primarySlothPerformBinder))
    }
}
