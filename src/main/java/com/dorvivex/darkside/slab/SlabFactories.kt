/*
 * Builds DslUiSlab instances. One is rooted at a hidden SlabPlaceholderView created from the
 * receiving Context, and the other wraps an existing RootViewProvider.
 */
package com.dorvivex.darkside.slab

import android.content.Context
import android.view.View
import com.dorvivex.darkside.dsl.views.ContextOwner
import com.dorvivex.darkside.dsl.views.RootViewProvider
import com.dorvivex.darkside.dsl.views.ViewWrapper

/**
 * Слэб будет инициализирован с [SlabPlaceholderView] в качестве корневого view.
 */
fun Context.createDefaultSlab(): Slab<SlabPlaceholderView> =
    DslUiSlab(object : ViewWrapper<SlabPlaceholderView>(this) {
        // The placeholder starts GONE, so it takes no layout space.
        override fun ContextOwner.createView(): SlabPlaceholderView =
            SlabPlaceholderView(ctx).apply { visibility = View.GONE }
    })


fun <V : View> RootViewProvider<V>.wrapUiSlab(): UiSlab<V, RootViewProvider<V>> =
    DslUiSlab(this)
