/*
 * Exposes the provider's slab as the root of a lazily built view; the provider caches it, so every
 * read returns one instance.
 */
package com.yandex.passport.internal.ui.sloth.authsdk

import android.widget.FrameLayout
import com.dorvivex.darkside.slab.LazySlabRoot
import com.yandex.passport.sloth.ui.SlothSlab

internal class AuthSdkSlab(
    private val slabProvider: AuthSdkSlabProvider
) : LazySlabRoot<FrameLayout>() {

    override val slab: SlothSlab get() = slabProvider.slab
}
