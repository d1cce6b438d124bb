/*
 * Builds the error screen layout from two nested UIs. The details view is pinned to the bottom
 * with a 32dp margin, and the message view fills the space from the top down to the details. Both
 * span the full width inside the root's 20dp horizontal padding.
 */
package com.yandex.passport.internal.ui.bouncer.error

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorvivex.darkside.dsl.views.layouts.constraint.ConstraintLayoutDsl
import com.dorvivex.darkside.dsl.views.layouts.constraint.ConstraintSetBuilder
import com.dorvivex.darkside.dsl.views.layouts.constraint.ConstraintSetBuilder.Side.BOTTOM
import com.dorvivex.darkside.dsl.views.layouts.constraint.ConstraintSetBuilder.Side.END
import com.dorvivex.darkside.dsl.views.layouts.constraint.ConstraintSetBuilder.Side.START
import com.dorvivex.darkside.dsl.views.layouts.constraint.ConstraintSetBuilder.Side.TOP
import com.dorvivex.darkside.dsl.views.backgroundColorResource
import com.dorvivex.darkside.dsl.views.withTheme
import com.yandex.passport.R
import ktx.dpToPx

internal class ErrorSlabUi(
    activity: Activity,
    val detailsLayout: ErrorSlabView,
    val messageLayout: ErrorSlabMessageUi
) : ConstraintLayoutDsl(activity) {

    // The root views of both nested UIs are placed directly into this layout.
    private val messageView: LinearLayout = run {
        // The factory ignores its context and size arguments and returns the nested root
        // unchanged; the cast below throws ClassCastException if that root is not a LinearLayout.
        val factory: (Context, Int, Int) -> View = { _, _, _ -> messageLayout.root }
        val view = factory(ctx.withTheme(0), 0, 0)
        addToParent(view)
        view as LinearLayout
    }
    val detailsView: ConstraintLayout = run {
        val factory: (Context, Int, Int) -> View = { _, _, _ -> detailsLayout.root }
        val view = factory(ctx.withTheme(0), 0, 0)
        addToParent(view)
        view as ConstraintLayout
    }

    override fun ConstraintSetBuilder.constrain() {
        detailsView {
            // A zero width with start and end constraints means match constraints, and -2 is
            // WRAP_CONTENT.
            width = 0
            height = -2
            connect(
                BOTTOM to BOTTOM of parent margin dpToPx(32),
                START to START of parent,
                END to END of parent
            )
        }

        // Its bottom is tied to the details view's top, so the message area shrinks or grows as
        // the details height changes.
        messageView {
            width = 0
            height = -2
            connect(
                TOP to TOP of parent,
                BOTTOM to TOP of detailsView,
                START to START of parent,
                END to END of parent
            )
        }
    }

    override fun ConstraintLayout.configureRoot() {
        backgroundColorResource = R.color.passport_error_slab_background
        dpToPx(20).let {
            // Only the horizontal padding is replaced; top and bottom keep their current values.
            setPadding(it, paddingTop, it, paddingBottom)
        }
        id = R.id.zero_page
    }
}
