/*
 * Concrete LazySlabRoot whose slab is passed in the constructor.
 */
package com.dorvivex.darkside.slab

import android.view.View

class SimpleLazySlab<V : View>(override val slab: Slab<out V>) : LazySlabRoot<V>()
