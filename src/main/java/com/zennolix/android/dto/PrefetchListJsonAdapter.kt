/*
 * Converts PrefetchList to and from a JSON object with the keys headers and requests, handing each
 * list to a Moshi list adapter for the nested types. While reading, a bit mask records which keys
 * appeared. If both appeared, the plain constructor runs. Otherwise a Kotlin defaults constructor
 * is found by reflection, so each missing list becomes emptyList(). That constructor is looked up
 * once and kept in constructorRef. Writing always emits both keys in a fixed order.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PrefetchListJsonAdapter(moshi: Moshi) : JsonAdapter<PrefetchList>() {
    /**
     * The order of these names sets the indices selectName returns: 0 for headers, 1 for requests.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("headers", "requests")

    private val headersAdapter: JsonAdapter<List<PrefetchList.Header>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, PrefetchList.Header::class.java),
            emptySet(), "headers")

    private val requestsAdapter: JsonAdapter<List<PrefetchList.Request>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, PrefetchList.Request::class.java),
            emptySet(), "requests")

    /**
     * Holds the cached defaults constructor. Volatile lets a lookup made on one thread be seen by
     * others. A race between threads only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<PrefetchList>? = null

    override fun fromJson(reader: JsonReader): PrefetchList {
                reader.beginObject()
                var headers: List<PrefetchList.Header>? = null
                var requests: List<PrefetchList.Request>? = null
                // With all bits set, every parameter still needs its default. Each key that is
                // read clears its own bit.
                var mask = -1
                while (reader.hasNext()) {
                    val index = reader.selectName(options)
                    when (index) {
                        -1 -> {
                            // An unknown key is skipped along with its value, so extra fields in
                            // the input do not cause a failure.
                            reader.skipName()
                            reader.skipValue()
                        }
                        0 -> {
                            headers = headersAdapter.fromJson(reader)
                            // An explicit JSON null is rejected because the property is non-null.
                            // A missing key is handled through the mask instead.
                            if (headers == null) {
                                throw Util.unexpectedNull("headers", "headers", reader)
                            }
                            mask = mask and 0x00000001.inv()
                        }
                        1 -> {
                            requests = requestsAdapter.fromJson(reader)
                            if (requests == null) {
                                throw Util.unexpectedNull("requests", "requests", reader)
                            }
                            mask = mask and 0x00000002.inv()
                        }
                    }
                }
                reader.endObject()
                // 0xfffffffc has bits 0 and 1 cleared, so both lists were read and the casts below
                // cannot fail.
                if (mask == 0xfffffffc.toInt()) {
                    return PrefetchList(
                            headers = headers as kotlin.collections.List<PrefetchList.Header>,
                            requests = requests as kotlin.collections.List<PrefetchList.Request>
                    )
                } else {
                    // Example: {"requests":[]} clears only bit 1, leaving mask 0xfffffffd. Bit 0
                    // is still set, so the constructor ignores the null headers and uses
                    // emptyList().
                    val localConstructor: Constructor<PrefetchList> = this.constructorRef ?: PrefetchList::class.java.getDeclaredConstructor(List::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
                    return localConstructor.newInstance(headers, requests, mask, null)
                }
    }

    /**
     * A null value throws. Callers that must write null need the nullSafe() wrapper.
     */
    override fun toJson(writer: JsonWriter,value: PrefetchList?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("headers")
        headersAdapter.toJson(writer, value.headers)
        writer.name("requests")
        requestsAdapter.toJson(writer, value.requests)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "PrefetchList" + ")"
    }
}
