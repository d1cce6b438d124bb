/*
 * Encodes a Uid as a two-field structure (an environment written through EnvironmentSerializer and
 * a long value) and decodes it back. Decoding collects the fields in whatever order the decoder
 * yields them, then requires both before building the Uid. Encoding writes index 0, then index 1.
 */
package com.yandex.passport.internal.entities

import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.util.serialization.EnvironmentSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object UidSerializer : KSerializer<Uid> {
    /**
     * Element order fixes the indices: environment is 0 and value is 1, which match the when
     * branches in deserialize and the indices in serialize.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("Uid") {
        element("environment", PrimitiveSerialDescriptor("Environment", PrimitiveKind.STRING))
        element("value", PrimitiveSerialDescriptor("Value", PrimitiveKind.LONG))
    }

    override fun deserialize(decoder: Decoder): Uid {
        val compositeDecoder = decoder.beginStructure(descriptor)
        var environment: Environment? = null
        var value: Long? = null
        while (true) {
            // Loops until DECODE_DONE. A repeated field overwrites its earlier value, and any
            // index other than 0 or 1 is rejected.
            when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
                0 -> environment = compositeDecoder.decodeSerializableElement(descriptor, index, EnvironmentSerializer)
                1 -> value = compositeDecoder.decodeLongElement(descriptor, index)
                CompositeDecoder.DECODE_DONE -> break
                else -> throw SerializationException("Unexpected index $index")
            }
        }
        // The structure is closed before the missing-field checks, so input that lacks a field is
        // fully consumed before the exception is thrown.
        compositeDecoder.endStructure(descriptor)
        // If either field is absent, for example input carrying only value 42, a
        // SerializationException is thrown naming that field.
        return Uid(
            environment = environment ?: throw SerializationException("Field 'environment' is missing"),
            value = value ?: throw SerializationException("Field 'value' is missing")
        )
    }

    /**
     * Writes the fields in descriptor order, so the output always pairs with what deserialize
     * expects.
     */
    override fun serialize(encoder: Encoder, value: Uid) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        compositeEncoder.encodeSerializableElement(descriptor, index = 0, EnvironmentSerializer, value.environment)
        compositeEncoder.encodeLongElement(descriptor, index = 1, value.value)
        compositeEncoder.endStructure(descriptor)
    }
}
