/*
 * Gives Moshi a read-only adapter for MosaicSkeleton, built around the MosaicNativeBody adapter
 * from the same Moshi instance. Reading walks the object once, keeps "type" as text and copies the
 * raw "body" value into a buffer. That buffer is decoded only after the object ends, and only when
 * the type is "native". Writing throws.
 */
package app.json

import app.mosaic.MosaicSkeleton
import com.zennolix.android.model.mosaic.MosaicNativeBody
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import okio.Buffer
import java.lang.reflect.Type

/**
 * Parse MosaicNativeBody and wrap body value into a skeleton object
 *
 * For example, incoming
 *
 * { "type": "native", "body": { ... } }
 *
 * transform into class instance:
 *
 * MosaicSkeleton("native", { ... })
 *
 * Any other type gives null.
 */
class NativeBodyJsonAdapterFactory : JsonAdapter.Factory {

    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        // The check is exact class equality, so subclasses and parameterized types also get null
        // and Moshi asks the next factory.
        if (MosaicSkeleton::class.java != type) return null
        val nativeBodyAdapter = moshi.adapter(MosaicNativeBody::class.java)
        return NativeBodyJsonAdapter(nativeBodyAdapter)
    }

    private class NativeBodyJsonAdapter(
        private val nativeBodyAdapter: JsonAdapter<MosaicNativeBody>
    ) : JsonAdapter<MosaicSkeleton>() {

        /**
         * Index 0 is "type" and index 1 is "body". selectName returns -1 for any other name, which
         * lands in the else branch.
         */
        private val options = JsonReader.Options.of("type", "body")

        override fun toJson(writer: JsonWriter, value: MosaicSkeleton?) {
            error("This operation is not supported")
        }

        override fun fromJson(reader: JsonReader): MosaicSkeleton? {
            var type: String? = null
            var sourceBuffer: Buffer? = null
            reader.beginObject()
            while (reader.hasNext()) {
                when (reader.selectName(options)) {
                    0 -> type = reader.nextString()
                    1 -> {
                        val buffer = Buffer()
                        // nextSource copies the body's JSON text without parsing it, so key order
                        // doesn't matter; for example, {"body":{...},"type":"native"} still
                        // decodes.
                        reader.nextSource().use { bodySource -> bodySource.readAll(buffer) }
                        sourceBuffer = buffer
                    }
                    else -> {
                        // selectName leaves an unmatched name unread, so both the name and its
                        // value must be skipped before the next selectName.
                        reader.skipName()
                        reader.skipValue()
                    }
                }
            }
            reader.endObject()
            try {
                val skeletonType = type
                // A missing or non-"native" type yields null even if a body was buffered. Only
                // "native" without a body throws.
                return if (skeletonType == "native") {
                    val bodyBuffer = sourceBuffer
                    if (bodyBuffer != null) {
                        MosaicSkeleton(
                            type = skeletonType,
                            body = nativeBodyAdapter.fromJson(bodyBuffer)
                        )
                    } else {
                        throw JsonDataException("Required property 'body' is missing")
                    }
                } else {
                    null
                }
            } finally {
                // This runs on every exit path, including the throw above and a failure inside
                // nativeBodyAdapter.fromJson, and drops the buffered body bytes.
                sourceBuffer?.clear()
            }
        }

    }
}
