/*
 * Builds the sloth UI component once, on first use, from dependencies created for the given wish
 * consumer.
 */
package com.yandex.passport.internal.ui.sloth.authsdk

import com.yandex.passport.internal.ui.sloth.SlothDependenciesFactory
import com.yandex.passport.internal.ui.sloth.SlothWishConsumer
import com.yandex.passport.sloth.ui.SlothSlab
import com.yandex.passport.sloth.ui.SlothComponent
import com.yandex.passport.sloth.ui.dependencies.UiDependencies

internal class AuthSdkSlabProvider(
    private val dependenciesFactory: SlothDependenciesFactory,
    private val wishConsumer: SlothWishConsumer,
) {
    /**
     * The getter creates fresh dependencies on each read; only the lazy slab reads it, so one set
     * is built.
     */
    private val dependencies: UiDependencies
        get() {
            return dependenciesFactory.createDependencies(wishConsumer)
        }

    /**
     * Nothing is built at construction; the first access to slab builds the component and keeps
     * its slab.
     */
    val slab: SlothSlab by lazy {
        SlothComponent.builder()
            .setDependencies(dependencies)
            .build()
            .slab
    }
}
