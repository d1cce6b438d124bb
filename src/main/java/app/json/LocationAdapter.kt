/*
 * Writes Coordinates as a "location" array with longitude first; reading always throws.
 */
package app.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import geo.Coordinates

class LocationAdapter : JsonAdapter<Coordinates>() {
    override fun toJson(writer: JsonWriter, value: Coordinates?) {
        // A null value writes JSON null; longitude 30.5 and latitude 50.4 give
        // {"location":[30.5,50.4]}.
        if (value == null) writer.nullValue()
        else writer.beginObject()
            .name("location")
            .beginArray()
            .value(value.longitude)
            .value(value.latitude)
            .endArray()
            .endObject()
    }

    override fun fromJson(reader: JsonReader): Coordinates {
        throw IllegalStateException("The operation is not supported")
    }
}
