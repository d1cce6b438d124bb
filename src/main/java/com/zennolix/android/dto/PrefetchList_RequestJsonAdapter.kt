/*
 * Converts PrefetchList.Request to and from a JSON object with the keys url and headers. The
 * headers list goes through a Moshi list adapter for PrefetchList.Header. A bit mask records which
 * keys were read. When both were read, the plain constructor runs. Otherwise the cached Kotlin
 * defaults constructor fills in "" for url or emptyList() for headers. Writing always emits both
 * keys.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PrefetchList_RequestJsonAdapter(moshi: Moshi) : JsonAdapter<PrefetchList.Request>() {
    /**
     * Indices from selectName follow this order: 0 url, 1 headers.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("url", "headers")

    private val urlAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "url")

    private val headersAdapter: JsonAdapter<List<PrefetchList.Header>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, PrefetchList.Header::class.java),
            emptySet(), "headers")

    /**
     * Caches the defaults constructor. Volatile makes the cached value visible across threads.
     * Concurrent first uses may each look it up, and this changes nothing but cost.
     */
    @Volatile
    private var constructorRef: Constructor<PrefetchList.Request>? = null

    override fun fromJson(reader: JsonReader): PrefetchList.Request {
                reader.beginObject()
                var url: String? = null
                var headers: List<PrefetchList.Header>? = null
                // Bit 0 stands for url and bit 1 for headers. Each bit is cleared once its key is
                // read.
                var mask = -1
                while (reader.hasNext()) {
                    val index = reader.selectName(options)
                    when (index) {
                        -1 -> {
                            reader.skipName()
                            // An unknown key is skipped with its value instead of failing.
                            reader.skipValue()
                        }
                        0 -> {
                            url = urlAdapter.fromJson(reader)
                            // An explicit JSON null for url is rejected, while a missing url falls
                            // back to its default.
                            if (url == null) {
                                throw Util.unexpectedNull("url", "url", reader)
                            }
                            mask = mask and 0x00000001.inv()
                        }
                        1 -> {
                            headers = headersAdapter.fromJson(reader)
                            // A JSON null list is rejected in the same way as a null url.
                            if (headers == null) {
                                throw Util.unexpectedNull("headers", "headers", reader)
                            }
                            mask = mask and 0x00000002.inv()
                        }
                    }
                }
                reader.endObject()
                // 0xfffffffc means both bits are cleared, so both casts below are safe.
                if (mask == 0xfffffffc.toInt()) {
                    return PrefetchList.Request(
                            url = url as kotlin.String,
                            headers = headers as kotlin.collections.List<PrefetchList.Header>
                    )
                } else {
                    // Example: {"url":"u"} clears bit 0 only, giving mask 0xfffffffe. Bit 1 is
                    // still set, so the constructor ignores the null headers and uses emptyList().
                    val localConstructor: Constructor<PrefetchList.Request> = this.constructorRef 
                            ?: PrefetchList.Request::class.java.getDeclaredConstructor(String::class.java,
                                List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                                    .also { this.constructorRef = it }
                    return localConstructor.newInstance(url, headers, mask, null)
                }
    }

    /**
     * A null request throws. Wrap the adapter in nullSafe() when null must be written.
     */
    override fun toJson(writer: JsonWriter,value: PrefetchList.Request?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        urlAdapter.toJson(writer, value.url)
        writer.name("headers")
        headersAdapter.toJson(writer, value.headers)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "PrefetchList.Request" + ")"
    }
}
