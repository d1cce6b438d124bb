/*
 * Holds viewed identifiers and two delays, each defaulting when absent.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class Counters(val view: List<String> = listOf(), val bannerViewDelay: Long = 0L, val slotViewDelay: Long = 0L)
