/*
 * Wraps a protobuf Pin as an Entity2 keyed by the pin id, so two pins with the same id compare
 * equal whatever their other fields hold.
 */
package com.zennolix.android.model.entity

import com.zennolix.protobuf.content.v3.mobile.Pin
import okio.ByteString

class MapPin(
        override val id: ByteString,
        private val locality: String,
        private val address: String,
        val pos: Point,
        val iconUrl: String,
        private val description: String,
        val deeplink: String
) : Entity2(id) {

    /**
     * Each absent protobuf field falls back to a default: EMPTY_ID for the id, an empty string for
     * text and Point.zero for the position.
     */
    constructor(pin: Pin) : this(
            id = pin.id ?: Entity2.EMPTY_ID,
            locality = pin.locality ?: "",
            address = pin.address ?: "",
            pos = pin.pos?.let { Point(it) } ?: Point.zero,
            iconUrl = pin.iconUrl ?: "",
            description = pin.description ?: "",
            deeplink = pin.deeplink ?: ""
    )

    override fun toString(): String {
        return "Pin(id=$id, locality=$locality, address=$address, pos=$pos, iconUrl=$iconUrl," +
                " description=$description, deeplink=$deeplink)"
    }

    companion object {
        private val EMPTY = MapPin(Entity2.EMPTY_ID, "", "", Point.zero, "", "", "")
    }
}
