/*
 * Converts PubSubMessage.FavoriteChange, which holds a list of FavoriteHandler.Params to add and a
 * list to remove, to and from JSON. A single list adapter serves both fields. fromJson skips
 * unknown keys, treats an explicit null list as an error and records the keys present in mask0. A
 * missing key falls back to the Kotlin default through a constructor found by reflection and
 * cached in constructorRef. toJson writes add and then remove, and throws on a null value.
 */
package com.zennolix.android.model.webapp

import com.zennolix.android.model.webapp.handler.FavoriteHandler
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PubSubMessage_FavoriteChangeJsonAdapter(moshi: Moshi) : JsonAdapter<PubSubMessage.FavoriteChange>() {
    private val options: JsonReader.Options = JsonReader.Options.of("add", "remove")

    /**
     * Shared by add and remove, which have the same element type.
     */
    private val paramsAdapter: JsonAdapter<List<FavoriteHandler.Params>?> = moshi.adapter(Types.newParameterizedType(List::class.java, FavoriteHandler.Params::class.java), emptySet(), "add")

    @Volatile
    private var constructorRef: Constructor<PubSubMessage.FavoriteChange>? = null

    override fun toString(): String = StringBuilder(50).append("GeneratedJsonAdapter(").append("PubSubMessage.FavoriteChange").append(')').toString()

    override fun fromJson(reader: JsonReader): PubSubMessage.FavoriteChange {
        reader.beginObject()
        var add: List<FavoriteHandler.Params>? = null
        var remove: List<FavoriteHandler.Params>? = null
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    add = paramsAdapter.fromJson(reader)
                    if (add == null) {
                        throw Util.unexpectedNull("add", "add", reader)
                    }
                    // Bit 0 stands for add, the first constructor parameter, and it is cleared
                    // only after a non-null list has been read.
                    mask0 = mask0 and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    remove = paramsAdapter.fromJson(reader)
                    if (remove == null) {
                        throw Util.unexpectedNull("remove", "remove", reader)
                    }
                    // Bit 1 stands for remove, the second constructor parameter.
                    mask0 = mask0 and 0xFFFFFFFD.toInt()
                }
            }
        }
        reader.endObject()
        // Both bits cleared means both lists arrived, so the constructor runs directly and no
        // reflection is needed.
        if (mask0 == 0xFFFFFFFC.toInt()) {
            return PubSubMessage.FavoriteChange(
                    add = add as List<FavoriteHandler.Params>,
                    remove = remove as List<FavoriteHandler.Params>
            )
        }

        val localConstructor = this.constructorRef ?: PubSubMessage.FavoriteChange::class.java.getDeclaredConstructor(List::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
        }
        // Example: a payload containing only remove leaves mask0 at 0xFFFFFFFE, so bit 0 stays set
        // and add takes its declared default.
        return localConstructor.newInstance(add, remove, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: PubSubMessage.FavoriteChange?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("add")
        this.paramsAdapter.toJson(writer, value.add)
        writer.name("remove")
        this.paramsAdapter.toJson(writer, value.remove)
        writer.endObject()
    }
}
