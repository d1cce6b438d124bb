package com.dorvivex.darkside.dsl.views.layouts

import android.content.Context
import android.view.View
import android.view.ViewManager
import androidx.annotation.AttrRes
import androidx.annotation.Px
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.dorvivex.darkside.dsl.views.ViewBuilderDelegate
import com.dorvivex.darkside.dsl.views.ViewLayoutBuilder

/**
 * A CoordinatorLayout that is also a DSL builder, in the form of darkside.views.DslFrameLayout:
 * views built through it are added to it with CoordinatorLayout.LayoutParams.
 */
class CoordinatorLayoutBuilder(
    context: Context,
    @AttrRes defStyleAttr: Int,
    @Suppress("UNUSED_PARAMETER") defStyleRes: Int
) : CoordinatorLayout(context, null, defStyleAttr),
    ViewLayoutBuilder<CoordinatorLayout.LayoutParams> {

    private val dslDelegate = ViewBuilderDelegate(context) { width: Int, height: Int -> LayoutParams(width, height) }

    init {
        attachTo(this)
    }

    override fun generateLayoutParams(@Px width: Int, @Px height: Int): LayoutParams =
        dslDelegate.generateLayoutParams(width, height)

    override fun addToParent(view: View) {
        dslDelegate.addToParent(view)
    }

    override fun attachTo(viewManager: ViewManager) {
        dslDelegate.attachTo(viewManager)
    }

    override val ctx: Context
        get() = context

    override fun <V : View> V.invoke(init: V.() -> Unit): V =
        with(dslDelegate) { this@invoke.invoke(init) }
}
