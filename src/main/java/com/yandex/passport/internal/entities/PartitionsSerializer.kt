/*
 * Converts Partitions to and from a JSON array of strings, one per PassportPartition. Decoding
 * reads the whole JSON element and works only with a JsonDecoder. Encoding writes a string
 * collection sized by the partition count.
 */
package com.yandex.passport.internal.entities

import com.yandex.passport.api.PassportPartition
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.listSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive

internal object PartitionsSerializer : KSerializer<Partitions> {
    override val descriptor: SerialDescriptor =
        listSerialDescriptor(PrimitiveSerialDescriptor("partition", PrimitiveKind.STRING))

    override fun deserialize(decoder: Decoder): Partitions {
        // require throws IllegalArgumentException for any non-JSON decoder, because the array is
        // read as a raw JSON tree.
        require(decoder is JsonDecoder)
        // Each element must be a JSON primitive, and its content becomes the partition value, so
        // the number 5 turns into the partition "5".
        return decoder.decodeJsonElement().jsonArray
            .map { it.jsonPrimitive.content }
            .map(::PassportPartition)
            .let(::Partitions)
    }

    override fun serialize(encoder: Encoder, value: Partitions) {
        // The count is passed up front so the encoder knows the collection size before the
        // elements are written.
        val composite = encoder.beginCollection(descriptor, value.count())

        value.forEachIndexed { index, element ->
            composite.encodeStringElement(descriptor, index, element.value)
        }

        composite.endStructure(descriptor)
    }
}
