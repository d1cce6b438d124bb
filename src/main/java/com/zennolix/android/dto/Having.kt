/*
 * Include and exclude string lists, each empty by default when absent.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true) class Having(val include: List<String> = listOf(), val exclude: List<String> = listOf())
