/*
 * Keeps an internal list of ids, exposed as a fresh IntArray copy.
 */
package com.dorvivex.darkside.dsl.views.layouts.constraint

open class ReferencedIds {
    private val idList = mutableListOf<Int>()

    val ids: IntArray
        get() = idList.toIntArray()
}
