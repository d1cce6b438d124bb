/*
 * Pairs a read function and a write function for one value that a preference can bind to.
 */
package com.dorvivex.darkside.dsl.preferences

class Setting<T>(
    val getter: () -> T,
    val setter: (T) -> Unit
)
