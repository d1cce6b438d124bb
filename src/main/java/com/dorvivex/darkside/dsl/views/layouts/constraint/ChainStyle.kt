/*
 * Maps each chain style to the integer code carried in its value.
 */
package com.dorvivex.darkside.dsl.views.layouts.constraint

enum class ChainStyle(val value: Int) {
    SPREAD(0),
    SPREAD_INSIDE(1),
    PACKED(2)
}
