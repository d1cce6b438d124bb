/*
 * Builds a missing-location retailer record for a retailer id, tied to the point given at
 * construction, with both flags set to true.
 */
package com.zennolix.android.data.room

import app.db.MissingLocationRetailer
import com.zennolix.android.model.entity.Point
import okio.ByteString

internal class PointRetailerMapper(private val point: Point) : (ByteString) -> MissingLocationRetailer {
    override fun invoke(retailerId: ByteString): MissingLocationRetailer {
        return MissingLocationRetailer(point, retailerId, true, true)
    }
}
