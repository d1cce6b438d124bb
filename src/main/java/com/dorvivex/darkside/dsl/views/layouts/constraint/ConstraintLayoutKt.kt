/*
 * Edits a ConstraintLayout's constraints: its current set is cloned, changed by init, then applied
 * back to it.
 */
package com.dorvivex.darkside.dsl.views.layouts.constraint

import androidx.constraintlayout.widget.ConstraintLayout

fun ConstraintLayout.applyConstraints(init: ConstraintSetBuilder.() -> Unit) {
    ConstraintLayoutInitializer.setup(this)
    ConstraintSetBuilder().apply {
        clone(this@applyConstraints)
        init(this)
        applyTo(this@applyConstraints)
    }
}
