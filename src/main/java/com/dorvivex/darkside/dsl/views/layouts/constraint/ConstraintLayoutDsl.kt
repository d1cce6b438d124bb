/*
 * Base class for a screen whose root is a ConstraintLayout, built on the first read of root.
 * Layout-param building is delegated to a ConstraintLayoutBuilder made from the same context.
 * Subclasses supply constraints in constrain and may adjust the root in configureRoot.
 */
package com.dorvivex.darkside.dsl.views.layouts.constraint

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorvivex.darkside.dsl.views.RootViewProvider
import com.dorvivex.darkside.dsl.views.ViewLayoutBuilder

abstract class ConstraintLayoutDsl private constructor(
    final override val ctx: Context,
    private val layoutBuilder: ConstraintLayoutBuilder
) :
    RootViewProvider<ConstraintLayout>,
    ViewLayoutBuilder<ConstraintLayout.LayoutParams> by layoutBuilder {

    /**
     * The builder itself becomes root; constraints are applied first, so configureRoot sees the
     * constrained layout.
     */
    override val root: ConstraintLayout by lazy {
        layoutBuilder.apply {
            applyConstraints { constrain() }
            configureRoot()
        }
    }

    constructor(ctx: Context) : this(ctx, ConstraintLayoutBuilder(ctx))

    open fun ConstraintLayout.configureRoot() { }

    abstract fun ConstraintSetBuilder.constrain()
}
