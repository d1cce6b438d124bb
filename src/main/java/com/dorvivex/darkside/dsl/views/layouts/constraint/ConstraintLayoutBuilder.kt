package com.dorvivex.darkside.dsl.views.layouts.constraint

import android.content.Context
import android.view.View
import android.view.ViewManager
import androidx.annotation.Px
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorvivex.darkside.dsl.views.ViewBuilderDelegate
import com.dorvivex.darkside.dsl.views.ViewLayoutBuilder

/**
 * A ConstraintLayout that is also a DSL builder: the views built through it are added to it.
 */
class ConstraintLayoutBuilder(context: Context) : ConstraintLayout(context),
    ViewLayoutBuilder<ConstraintLayout.LayoutParams> {

    private val dslDelegate = ViewBuilderDelegate(context) { width, height -> LayoutParams(width, height) }

    init {
        attachTo(this)
    }

    override val ctx: Context
        get() = context

    override fun generateLayoutParams(@Px width: Int, @Px height: Int): LayoutParams =
        dslDelegate.generateLayoutParams(width, height)

    override fun addToParent(view: View) {
        dslDelegate.addToParent(view)
    }

    override fun attachTo(viewManager: ViewManager) {
        dslDelegate.attachTo(viewManager)
    }

    override fun <V : View> V.invoke(init: V.() -> Unit): V = with(dslDelegate) { this@invoke.invoke(init) }
}
