/*
 * Stores id and weight pairs and exposes ids and weights as parallel arrays in insertion order.
 */
package com.dorvivex.darkside.dsl.views.layouts.constraint

class WeightedIdList {
    private val pairs = mutableListOf<Pair<Int, Float>>()

    val ids: IntArray
        get() = pairs.map { it.first }.toIntArray()

    val weights: FloatArray
        get() = pairs.map { it.second }.toFloatArray()
}
