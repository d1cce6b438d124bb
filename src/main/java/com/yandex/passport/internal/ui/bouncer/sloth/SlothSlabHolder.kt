/*
 * Builds a sloth component once, on first access of slab, from UI dependencies that route user
 * wishes to the given handler, and exposes only its slab.
 */
package com.yandex.passport.internal.ui.bouncer.sloth

import com.yandex.passport.internal.ui.sloth.SlothDependenciesFactory
import com.yandex.passport.sloth.ui.SlothComponent
import com.yandex.passport.sloth.ui.SlothSlab
import com.yandex.passport.sloth.ui.dependencies.UiDependencies

internal class SlothSlabHolder(
    private val dependenciesFactory: SlothDependenciesFactory,
    private val wishConsumer: SlothWishHandler
) {
    /**
     * Lazy initialisation defers building until the slab is first needed and then reuses it.
     */
    val slab: SlothSlab by lazy {
        val deps = SlothComponent.builder()
            .setDependencies(createDependencies()).build()
        deps.slab
    }

    private fun createDependencies(): UiDependencies = dependenciesFactory.createDependencies(wishConsumer)
}
