/*
 * Holds the dependency factory and wish consumer needed to build one sloth slab. The slab is built
 * lazily on the first getSlab call, and that same instance is returned afterwards. Dependencies
 * are created from the wish consumer only when the slab is first built.
 */
package com.yandex.passport.internal.ui.sloth.webcard

import com.yandex.passport.internal.ui.sloth.SlothDependenciesFactory
import com.yandex.passport.internal.ui.sloth.SlothWishConsumer
import com.yandex.passport.sloth.ui.SlothSlab
import com.yandex.passport.sloth.ui.SlothComponent
import com.yandex.passport.sloth.ui.dependencies.UiDependencies

class WebCardSlothSlabHolder internal constructor(
    private val dependenciesFactory: SlothDependenciesFactory,
    private val wishConsumer: SlothWishConsumer
) {
    /**
     * By default, lazy initialization is synchronized, so concurrent first calls build only one
     * slab.
     */
    private val slabFactory: SlothSlab by lazy {
        SlothComponent
            .builder()
            .setDependencies(this@WebCardSlothSlabHolder.createDependencies())
            .build()
            .slab
    }

    fun getSlab(): SlothSlab {
        return this.slabFactory
    }

    private fun createDependencies(): UiDependencies{
        return dependenciesFactory.createDependencies(wishConsumer)
    }
}
