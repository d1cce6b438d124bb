/*
 * Holds display conditions. Each property defaults when absent, and only delayBeforeClose may be
 * null.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class Conditions(
        val screen: String = "", val dateStart: String = "", val dateEnd: String = "", val delayFromSessionStart: Long = 0,
        val retailers: Having = Having(), val compilations: Having = Having(), val brands: Having = Having(),
        val delayBeforeClose: Long? = null)
