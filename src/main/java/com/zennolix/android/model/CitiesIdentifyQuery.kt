/*
 * Immutable query for LocationPresenter; raising locateModCount requests a fresh device location
 * lookup.
 */
package com.zennolix.android.model

data class CitiesIdentifyQuery(
    val updateModeCount: Int = 0,
    val locateModCount: Int =0
)
