/*
 * A LazySlabRoot over a FrameLayout that reads its slab from SlothSlabProvider, reusing that
 * provider's lazily built instance.
 */
package com.yandex.passport.internal.ui.sloth

import android.widget.FrameLayout
import com.dorvivex.darkside.slab.LazySlabRoot
import com.yandex.passport.sloth.ui.SlothSlab

internal class SlothSlabView(
    private val slabProvider: SlothSlabProvider
) : LazySlabRoot<FrameLayout>() {
    override val slab: SlothSlab get() = slabProvider.slab
}
