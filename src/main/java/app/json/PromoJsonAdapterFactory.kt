/*
 * Gives Moshi a hand-written adapter for Promo.Layout that delegates slots, layout type and
 * divTemplates to adapters Moshi resolves for those types. The payload stays raw JSON text in both
 * directions: it is read unparsed through nextSource and written back through writeRawValue.
 * Fields missing on read get defaults. The nullSafe wrapper maps JSON null to a null Layout and a
 * null Layout to JSON null.
 */
package app.json

import app.util.writeRawValue
import app.webview.JsonText
import com.zennolix.android.dto.Promo
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

class PromoJsonAdapterFactory : JsonAdapter.Factory {
    override fun create(type: Type, annotations: MutableSet<out Annotation>, moshi: Moshi): JsonAdapter<*>? {
        if (Promo.Layout::class.java != type) return null
        // Types.newParameterizedType describes List<Promo.Slot> so Moshi can resolve an adapter
        // that knows the element type.
        val slotsAdapter = moshi.adapter<List<Promo.Slot>>(Types.newParameterizedType(List::class.java, Promo.Slot::class.java))
        val layoutTypeAdapter = moshi.adapter(Promo.LayoutType::class.java)
        val divTemplatesAdapter = moshi.adapter(Promo.DivTemplates::class.java)
        return PromoJsonAdapter(slotsAdapter, layoutTypeAdapter, divTemplatesAdapter).nullSafe()
    }

    private class PromoJsonAdapter(
        private val slotsAdapter: JsonAdapter<List<Promo.Slot>>,
        private val layoutTypeAdapter: JsonAdapter<Promo.LayoutType>,
        private val divTemplatesAdapter: JsonAdapter<Promo.DivTemplates>
    ) : JsonAdapter<Promo.Layout>() {

        /**
         * Indices 0 to 4 follow this order and match the when branches in fromJson. Any other name
         * gives -1.
         */
        private val options = JsonReader.Options.of("type", "slots", "inventoryTitle", "payload", "divTemplates")

        override fun toJson(writer: JsonWriter, value: Promo.Layout?) {
            writer.beginObject()
            if (value != null) {
                writer.name("type").value(value.type.name)
                writer.name("slots")
                slotsAdapter.toJson(writer, value.slots)
                writer.name("inventoryTitle").value(value.inventoryTitle)
                // The payload key is omitted entirely when there is no payload, while the other
                // four keys are always written.
                value.payload?.let {
                    writer.name("payload")
                    writer.writeRawValue(it)
                }
                writer.name("divTemplates")
                divTemplatesAdapter.toJson(writer, value.divTemplates)
            }
            writer.endObject()
        }

        override fun fromJson(reader: JsonReader): Promo.Layout {
            var type: Promo.LayoutType? = null
            var slots: List<Promo.Slot>? = null
            var inventoryTitle: String? = null
            var payload: JsonText? = null
            var divTemplates: Promo.DivTemplates? = null

            reader.beginObject()
            while (reader.hasNext()) {
                when (reader.selectName(options)) {
                    0 -> type = layoutTypeAdapter.fromJson(reader)
                    1 -> slots = slotsAdapter.fromJson(reader)
                    // nextString throws on a JSON null, so an explicit null inventoryTitle fails
                    // the whole parse instead of defaulting to "".
                    2 -> inventoryTitle = reader.nextString()
                    3 -> {
                        // The payload may be an object, array or scalar; its JSON text is read
                        // as-is into a String. use closes the source, which the reader needs
                        // before it can continue past the value.
                        val payloadStr: String = reader.nextSource().use { it.readUtf8() }
                        payload = JsonText(payloadStr)
                    }
                    4 -> divTemplates = divTemplatesAdapter.fromJson(reader)
                    else -> {
                        // selectName does not consume an unmatched name, so the name and its value
                        // are both skipped.
                        reader.skipName()
                        reader.skipValue()
                    }
                }
            }
            reader.endObject()

            // A missing type falls back to the default declared by Layout.
            return if (type != null) {
                // In both branches an absent inventoryTitle becomes "" and absent slots become an
                // empty list, while payload and divTemplates stay null if not sent.
                Promo.Layout(
                    type = type,
                    inventoryTitle = inventoryTitle ?: "",
                    slots = slots ?: emptyList(),
                    payload = payload,
                    divTemplates = divTemplates
                )
            } else {
                Promo.Layout(
                    inventoryTitle = inventoryTitle ?: "",
                    slots = slots ?: emptyList(),
                    payload = payload,
                    divTemplates = divTemplates
                )
            }
        }
    }
}
