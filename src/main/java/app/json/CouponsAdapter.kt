package app.json

import com.zennolix.android.dto.Coupons
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

/**
 * Reads any JSON object as Coupons.Campaign and discards its contents. Writing is unsupported.
 */
class CouponsAdapter : JsonAdapter<Coupons.Campaign>() {
    override fun fromJson(reader: JsonReader): Coupons.Campaign {
        reader.beginObject()
        // skip every field of the object, unknown names included
        val failOnUnknown = reader.failOnUnknown()
        try {
            // With failOnUnknown on, skipName and skipValue throw. The finally block restores the
            // caller's setting even if reading fails.
            reader.setFailOnUnknown(false)
            while (reader.hasNext()) {
                reader.skipName()
                reader.skipValue()
            }
        } finally {
            reader.setFailOnUnknown(failOnUnknown)
        }
        reader.endObject()
        return Coupons.Campaign
    }

    override fun toJson(writer: JsonWriter, coupons: Coupons.Campaign?) {
        throw IllegalStateException("The operation is not supported")
    }
}
