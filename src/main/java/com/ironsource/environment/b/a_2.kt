/*
 * Holds a fixed one-entry name list, "asid", which b copies.
 */
package com.ironsource.environment.b

class a_2 {
    @JvmField
    internal val a: List<String> = listOf("asid")
}
