/*
 * Gives Moshi a read-only, null-safe adapter for MosaicBlock. Each block object is scanned once.
 * Simple fields are read directly, the skeleton goes through Moshi's MosaicSkeleton adapter, and
 * the params value is copied raw into a buffer. After the object ends, the buffer is decoded with
 * the adapter that BlockAdapters.createAdapters mapped to the block's id. A missing adapter or a
 * decoding failure leaves params null instead of failing the block.
 */
package app.json

import android.util.Log
import app.mosaic.BlockAdapters
import app.mosaic.BlockFactory
import app.mosaic.MosaicBlock
import app.mosaic.MosaicSkeleton
import app.util.CrashLogger
import app.util.describeThrowable
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import okio.Buffer
import java.lang.reflect.Type

class WidgetJsonAdapterFactory : JsonAdapter.Factory {

    override fun create(type: Type, annotations: MutableSet<out Annotation>, moshi: Moshi): JsonAdapter<*>? {
        if (MosaicBlock::class.java != type) return null

        // The map is built once per adapter and looked up per block by id string.
        val paramsAdapters = BlockAdapters.createAdapters(moshi)
        val skeletonAdapter = moshi.adapter(MosaicSkeleton::class.java)
        return WidgetJsonAdapter(paramsAdapters, skeletonAdapter).nullSafe()
    }

    private class WidgetJsonAdapter(
        private val paramsAdapters: Map<String, JsonAdapter<out BlockFactory>>,
        private val skeletonAdapter: JsonAdapter<MosaicSkeleton>
    ) : JsonAdapter<MosaicBlock>() {
        /**
         * "params" and "parameters" (indices 4 and 5) are alternative names for the same value.
         */
        private val options = JsonReader.Options.of("id", "type", "slug", "skeleton", "params", "parameters", "priority")

        override fun toJson(writer: JsonWriter, value: MosaicBlock?) {
            error("The operation is not supported")
        }

        override fun fromJson(reader: JsonReader): MosaicBlock {
            var id: String? = null
            var type: String? = null
            var slug: String? = null
            var skeleton: MosaicSkeleton? = null
            var factory: BlockFactory? = null
            // A block without priority gets Int.MAX_VALUE.
            var priority = Int.MAX_VALUE

            // Raw params are buffered until the id is known, since the params adapter is picked by id
            var sourceBuffer: Buffer? = null

            reader.beginObject()
            while (reader.hasNext()) {
                when (reader.selectName(options)) {
                    0 -> id = reader.nextString()
                    1 -> type = reader.nextString()
                    2 -> slug = reader.nextString()
                    3 -> skeleton = skeletonAdapter.fromJson(reader)
                    4, 5 -> {
                        // Only the first params-like key is kept; for example,
                        // {"params":{a},"parameters":{b}} decodes {a} and skips {b}.
                        if (sourceBuffer == null) {
                            val buffer = Buffer()
                            reader.nextSource().use { source -> source.readAll(buffer) }
                            sourceBuffer = buffer
                        } else {
                            reader.skipValue()
                        }
                    }
                    // nextInt throws on a fractional or out-of-range number, which fails the whole
                    // block.
                    6 -> priority = reader.nextInt()
                    else -> {
                        reader.skipName()
                        reader.skipValue()
                    }
                }
            }
            reader.endObject()

            sourceBuffer?.let { buffer ->
                try {
                    // A null id or an id with no registered adapter gives null here, leaving
                    // factory null without reading the buffer.
                    factory = paramsAdapters[id]?.fromJson(buffer)
                } catch (t: Throwable) {
                    if (CrashLogger.isLoggingEnabled()) {
                        val description = t.describeThrowable()
                        Log.e("Lessy", CrashLogger.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " + description)
                    }
                }
                // The buffer is cleared whether decoding succeeded, failed or was never attempted.
                buffer.clear()
            }

            // Missing id, type and slug become "", and skeleton and params stay null when absent.
            return MosaicBlock(
                id = id ?: "",
                type = type ?: "",
                slug = slug ?: "",
                params = factory,
                skeleton = skeleton,
                priority = priority
            )
        }
    }
}
