package com.dorvivex.darkside.slab

import android.view.View
import com.dorvivex.darkside.dsl.views.RootViewProvider

/**
 * A [UiSlab] around a given view provider.
 */
class DslUiSlab<V : View, U : RootViewProvider<V>>(override val ui: U) : UiSlab<V, U>()
