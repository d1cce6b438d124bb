/*
 * Wraps the injected performer registry as the only entry of a PerformConfiguration, which is
 * built anew on each read of dependencies.
 */
package com.yandex.passport.internal.ui.bouncer.model.sloth

import com.yandex.passport.internal.sloth.performers.PerformerRegistry
import com.yandex.passport.sloth.dependencies.PerformConfiguration

internal class SlothPerformConfiguration(private val primarySlothPerformBinder: PerformerRegistry) {
    val dependencies: PerformConfiguration
        get() = PerformConfiguration(listOf(primarySlothPerformBinder))
}
