/*
 * Holds a barrier's id, its referenced view ids, a side defaulting to BASELINE, and a margin of
 * zero.
 */
package com.dorvivex.darkside.dsl.views.layouts.constraint

@Suppress("unused")
class BarrierConstraint(private val barrierId: Int) : ReferencedIds() {

    var direction: ConstraintSetBuilder.Side = ConstraintSetBuilder.Side.BASELINE
        private set
    var margin: Int = 0
        private set
}
