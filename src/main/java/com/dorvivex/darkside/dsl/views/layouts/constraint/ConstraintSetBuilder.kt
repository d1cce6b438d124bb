package com.dorvivex.darkside.dsl.views.layouts.constraint

import android.view.View
import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintSet

/**
 * A [ConstraintSet] filled through the DSL: per view, `view { ... }` opens a [ViewConstraintScope]
 * whose connections are added with [connect].
 */
open class ConstraintSetBuilder : ConstraintSet() {

    enum class Side(val value: Int) {
        LEFT(ConstraintSet.LEFT),
        RIGHT(ConstraintSet.RIGHT),
        TOP(ConstraintSet.TOP),
        BOTTOM(ConstraintSet.BOTTOM),
        BASELINE(ConstraintSet.BASELINE),
        START(ConstraintSet.START),
        END(ConstraintSet.END)
    }

    /**
     * One side of one view.
     */
    class ViewSide(val side: Side, @IdRes val viewId: Int)

    sealed class Connection {
        /**
         * Connects a side of one view to a side of another, with a margin.
         */
        class Add(val from: ViewSide, val to: ViewSide, var margin: Int = 0) : Connection()
    }

    fun of(side: Side, @IdRes viewId: Int): ViewSide = ViewSide(side, viewId)

    fun to(from: ViewSide, to: ViewSide): Connection.Add = Connection.Add(from, to)

    infix fun Connection.Add.margin(value: Int): Connection.Add = apply { margin = value }

    fun connect(vararg connections: Connection) {
        for (connection in connections) {
            when (connection) {
                is Connection.Add -> connect(
                    connection.from.viewId,
                    connection.from.side.value,
                    connection.to.viewId,
                    connection.to.side.value,
                    connection.margin
                )
            }
        }
    }

    /**
     * Constrains this view; it gets an id first if it has none.
     */
    operator fun View.invoke(init: ViewConstraintScope.() -> Unit) {
        if (id == View.NO_ID) id = generateId()
        ViewConstraintScope(id, this@ConstraintSetBuilder).init()
    }
}
