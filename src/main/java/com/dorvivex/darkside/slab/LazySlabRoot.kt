package com.dorvivex.darkside.slab

import android.view.View
import com.dorvivex.darkside.dsl.views.RootViewProvider

/**
 * Provides the nested slab's view as [root], resolved lazily on first access.
 */
abstract class LazySlabRoot<V : View> : RootViewProvider<V> {
    /**
     * Kotlin's default lazy is synchronized, so extractView runs at most once per instance, on the
     * first read of root.
     */
    private val rootLazy = lazy {
        slab.extractView()
    }

    private fun resolveRoot(): V = rootLazy.value

    abstract val slab: Slab<out V>

    override val root: V get() = resolveRoot()
}
