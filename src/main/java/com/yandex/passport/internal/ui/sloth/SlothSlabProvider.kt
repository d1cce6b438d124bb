/*
 * Builds the sloth slab on first access from a SlothComponent whose UiDependencies carry this
 * provider's SlothWishConsumer.
 */
package com.yandex.passport.internal.ui.sloth

import com.yandex.passport.sloth.ui.SlothSlab
import com.yandex.passport.sloth.ui.SlothComponent
import com.yandex.passport.sloth.ui.dependencies.UiDependencies

internal class SlothSlabProvider(
    private val dependenciesFactory: SlothDependenciesFactory,
    private val wishConsumer: SlothWishConsumer
) {

    /**
     * Because of lazy, every read after the first returns the same slab.
     */
    val slab: SlothSlab by lazy {
        SlothComponent.builder()
            .setDependencies(createDependencies())
            .build()
            .slab
    }

    private fun createDependencies(): UiDependencies {
        return dependenciesFactory.createDependencies(wishConsumer)
    }
}
