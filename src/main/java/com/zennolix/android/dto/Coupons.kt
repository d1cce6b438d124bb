/*
 * Holds campaigns keyed by string. Equality compares the maps, and the hash uses only the keys,
 * which equal maps always share.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter=true)
class Coupons(val campaigns: Map<String, Campaign> = mapOf()) {

    object Campaign

    override fun equals(other: Any?): Boolean {
        return this === other || other is Coupons && campaigns == other.campaigns
    }

    override fun hashCode() = campaigns.keys.hashCode()
}
