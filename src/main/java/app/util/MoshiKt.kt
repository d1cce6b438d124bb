/*
 * Sets up Moshi for the app's JSON by registering its type adapters and factories on a builder. It
 * also adds a factory that strips null members before reading annotated classes, and gives helpers
 * that parse a string and write prebuilt JSON. The null-stripping factory wraps whatever adapter
 * Moshi would otherwise pick, so it only changes input for raw classes that carry the JsonClass
 * annotation.
 */
package app.util

import com.squareup.moshi.JsonClass
import app.json.ByteStringAdapter
import app.json.ContextTypeAdapter
import app.json.CouponsAdapter
import app.json.EnumAdapter
import app.json.LocationAdapter
import app.json.NativeBodyJsonAdapterFactory
import app.json.PromoJsonAdapterFactory
import app.json.RawJsonAdapter
import app.json.ScreenJsonAdapter
import app.json.WidgetJsonAdapterFactory
import app.webview.JsonText
import app.webview.JsonValue
import com.zennolix.android.dto.Coupons
import com.zennolix.android.dto.Experiment
import com.zennolix.android.dto.Promo
import com.zennolix.android.dto.QuickFeedbackConfig
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import geo.Coordinates
import java.io.IOException
import java.lang.reflect.Type
import java.util.AbstractMap
import okio.Buffer
import okio.ByteString

fun <T> JsonAdapter<T>.fromJsonString(v: String): T? {
    // An empty string returns null without creating a reader.
    if (v.isEmpty()) {
        return null
    }
    return CrashLogger.catching {
        JsonReader.of(Buffer().writeUtf8(v)).use { reader ->
            fromJson(reader)
        }
    }
}

fun Moshi.Builder.registerAppAdapters() = apply {
    // Every adapter below except the last is wrapped with nullSafe, so a JSON null is read and
    // written as null without reaching it. The factories decide for each requested type.
    add(Promo.LayoutType::class.java,
            EnumAdapter(Promo.LayoutType.values(), Promo.LayoutType.unknown).nullSafe())
    add(QuickFeedbackConfig.LayoutType::class.java,
            EnumAdapter(QuickFeedbackConfig.LayoutType.values(), QuickFeedbackConfig.LayoutType.feedback).nullSafe())
    add(Coupons.Campaign::class.java, CouponsAdapter().nullSafe())
    add(ByteString::class.java, ByteStringAdapter().nullSafe())
    add(Promo.Screen::class.java, ScreenJsonAdapter().nullSafe())
    add(Coordinates::class.java, LocationAdapter().nullSafe())
    add(JsonText::class.java, RawJsonAdapter().nullSafe())
    add(PromoJsonAdapterFactory())
    add(NativeBodyJsonAdapterFactory())
    add(WidgetJsonAdapterFactory())
    add(Experiment.ContextType::class.java, ContextTypeAdapter())
}

fun Moshi.Builder.registerAdapterFactory() = apply {
    add(object : JsonAdapter.Factory {
        override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
            // nextAdapter asks only the factories registered after this one, so the wrapped
            // adapter is the one Moshi would have chosen without it. A null result means none of
            // them can handle the type.
            val adapter = moshi.nextAdapter<Any?>(this, type, annotations) ?: return null
            // Parameterized types and other non-Class types are returned unwrapped.
            val klass = type as? Class<*> ?: return adapter
            // классы с маркером читаются без null-значений в JSON-объектах
            return when {
                klass.getAnnotation(JsonClass::class.java) != null -> adapter.nullFilteringAdapter()
                else -> adapter
            }
        }
    })
}

@Throws(IOException::class)
fun JsonWriter.writeRawValue(rawValue: JsonValue): JsonWriter {
    val buf = Buffer().writeUtf8(rawValue.toJsonString())
    return try {
        // Writing from a source emits the bytes as raw JSON rather than as a quoted string. The
        // buffer is cleared afterwards even if the write throws.
        value(buf)
    } finally {
        buf.clear()
    }
}

/**
 * Adapter that removes null-valued entries from JSON objects before delegating to this adapter.
 */
private fun <T> JsonAdapter<T>.nullFilteringAdapter(): JsonAdapter<T> = object : JsonAdapter<T>() {
    private val mapClass = AbstractMap::class.java

    override fun fromJson(reader: JsonReader): T? {
        // The whole value is read into a tree first, and a JSON null returns null at once.
        val value = reader.readJsonValue() ?: return null
        // Only the top-level object is filtered: {"a":null,"b":1} reaches the delegate as {"b":1},
        // while nulls inside nested objects or arrays remain.
        if (mapClass.isInstance(value)) {
            val iterator = mapClass.cast(value)!!.entries.iterator()
            while (iterator.hasNext()) {
                if (iterator.next().value == null) {
                    iterator.remove()
                }
            }
        }
        return this@nullFilteringAdapter.fromJsonValue(value)
    }

    // Output goes straight to the delegate, so nulls are not removed when writing.
    override fun toJson(writer: JsonWriter, value: T?) {
        this@nullFilteringAdapter.toJson(writer, value)
    }
}
