/*
 * Wraps a slab as a RootViewProvider whose root is extracted lazily.
 */
package com.dorvivex.darkside.slab

import android.view.View
import com.dorvivex.darkside.dsl.views.RootViewProvider

fun <V : View> Slab<V>.wrapSlab(): RootViewProvider<V> = SimpleLazySlab(this)
