/*
 * Scopes constraint edits to one view id and forwards each edit to a shared ConstraintSetBuilder.
 * A side pair reads as this view's side, then the target's side. connect builds the Connection.Add
 * through the builder, and the infix of overloads let callers write a side pair of a target id or
 * view. Height, width and widthDefault are write-only, and their getters throw
 * NotImplementedError.
 */
package com.dorvivex.darkside.dsl.views.layouts.constraint

import android.view.View
import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintSet

open class ViewConstraintBase(
    @IdRes private val viewId: Int,
    private val constraintSetBuilder: ConstraintSetBuilder
) {
    var cachedValue: Int = 0
        private set

    fun clearConstraints() {
        constraintSetBuilder.clear(viewId)
    }

    /**
     * first is resolved against this view's id and second against targetViewId, then the builder's
     * to joins both.
     */
    fun Pair<ConstraintSetBuilder.Side, ConstraintSetBuilder.Side>.connect(@IdRes targetViewId: Int): ConstraintSetBuilder.Connection.Add =
        constraintSetBuilder.to(constraintSetBuilder.of(first, viewId), constraintSetBuilder.of(second, targetViewId))

    /**
     * Reads targetView.id at call time, so the view needs its id set first.
     */
    fun Pair<ConstraintSetBuilder.Side, ConstraintSetBuilder.Side>.connectView(targetView: View): ConstraintSetBuilder.Connection.Add =
        connect(targetView.id)

    var height: Int
        @Deprecated("Not supported") get() = throw NotImplementedError()
        set(value) = constraintSetBuilder.constrainHeight(viewId, value)

    fun setVisibility(value: Int) {
        constraintSetBuilder.setVisibility(viewId, value)
    }

    var width: Int
        @Deprecated("Not supported") get() = throw NotImplementedError()
        set(value) = constraintSetBuilder.constrainWidth(viewId, value)

    /**
     * How a MATCH_CONSTRAINT width is resolved: one of ConstraintSet's MATCH_CONSTRAINT_* modes.
     */
    var widthDefault: Int
        @Deprecated("Not supported") get() = throw NotImplementedError()
        set(value) = constraintSetBuilder.constrainDefaultWidth(viewId, value)

    /**
     * The id that stands for the parent layout in a connection.
     */
    val parent: Int get() = ConstraintSet.PARENT_ID

    infix fun Pair<ConstraintSetBuilder.Side, ConstraintSetBuilder.Side>.of(@IdRes targetViewId: Int): ConstraintSetBuilder.Connection.Add =
        connect(targetViewId)

    infix fun Pair<ConstraintSetBuilder.Side, ConstraintSetBuilder.Side>.of(targetView: View): ConstraintSetBuilder.Connection.Add =
        connectView(targetView)
}
