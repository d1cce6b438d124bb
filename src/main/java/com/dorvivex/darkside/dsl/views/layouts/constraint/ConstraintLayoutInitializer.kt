package com.dorvivex.darkside.dsl.views.layouts.constraint

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * A ConstraintSet can only clone a layout whose children all have ids.
 */
object ConstraintLayoutInitializer {

    fun setup(layout: ConstraintLayout) {
        for (i in 0 until layout.childCount) {
            val child = layout.getChildAt(i)
            if (child.id == View.NO_ID) child.id = generateId()
        }
    }
}
