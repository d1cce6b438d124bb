/*
 * Builds a SlothController for the given params by assembling a Sloth component from the shared
 * perform configuration and dependencies, which are requested from the dependencies factory on
 * every call.
 */
package com.yandex.passport.internal.ui.bouncer.model.sloth

import com.yandex.passport.internal.sloth.SlothDependenciesFactory
import com.yandex.passport.sloth.SlothComponents
import com.yandex.passport.sloth.SlothController
import com.yandex.passport.sloth.data.SlothParams

internal class SlothPerformerFactory(
    private val dependenciesFactory: SlothDependenciesFactory,
    private val performConfiguration: SlothPerformConfiguration,
) {

    fun create(
        params: SlothParams,
    ): SlothController {
        // Each create call builds its own component and returns that component's controller, so
        // separate calls do not share a component instance.
        return SlothComponents.newBuilder()
            .params(params)
            .performConfiguration(performConfiguration.dependencies)
            .dependencies(dependenciesFactory.createDependencies())
            .build()
            .controller()
    }
}
