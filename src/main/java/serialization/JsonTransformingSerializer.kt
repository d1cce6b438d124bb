package serialization

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonEncoder

/**
 * Base serializer that transforms the JSON tree of a value: after [tSerializer] has written it
 * and before [tSerializer] reads it.
 */
abstract class JsonTransformingSerializer<T : Any>(
    private val tSerializer: KSerializer<T>
) : KSerializer<T> {

    /**
     * Shares tSerializer's descriptor, so anything inspecting the descriptor sees the
     * untransformed type.
     */
    override val descriptor: SerialDescriptor
        get() = tSerializer.descriptor

    final override fun serialize(encoder: Encoder, value: T) {
        val outputAsJson = encoder as JsonEncoder
        // The value is written to a tree with the same Json instance first, so its configuration
        // applies before g runs.
        val tree = outputAsJson.json.encodeToJsonElement(tSerializer, value)
        outputAsJson.encodeJsonElement(g(tree))
    }

    /**
     * Transforms the JSON tree written by [tSerializer] before it goes to the encoder.
     * Returns [element] unchanged by default.
     */
    protected open fun g(element: JsonElement): JsonElement = element


    final override fun deserialize(decoder: Decoder): T {
        val inputJson = decoder as JsonDecoder
        val element = inputJson.decodeJsonElement()
        // f runs before decoding, so tSerializer only ever reads the transformed tree.
        return inputJson.json.decodeFromJsonElement(tSerializer, f(element))
    }

    /**
     * Transforms the JSON tree read from the decoder before [tSerializer] reads it.
     */
    protected abstract fun f(element: JsonElement): JsonElement
}
