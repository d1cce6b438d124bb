/*
 * Maps Promo.Screen to and from a bare JSON string through Promo.Screen.fromName, writing JSON
 * null for a null value or for Promo.Screen.unknown.
 */
package app.json

import com.zennolix.android.dto.Promo
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

class ScreenJsonAdapter : JsonAdapter<Promo.Screen>() {

    override fun fromJson(reader: JsonReader): Promo.Screen {
        val name = reader.nextString()
        return Promo.Screen.fromName(name)
    }

    override fun toJson(writer: JsonWriter, value: Promo.Screen?) {
        val name = if (value == null || value == Promo.Screen.unknown) null else value.name
        writer.value(name)
    }

    override fun toString(): String {
        return "JsonAdapter(Promo.Screen)"
    }
}
