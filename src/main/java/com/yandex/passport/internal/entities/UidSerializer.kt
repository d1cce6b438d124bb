package com.yandex.passport.internal.entities

import com.yandex.passport.internal.util.serialization.EnvironmentSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object UidSerializer : KSerializer<Uid> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("") {
        element("environment", PrimitiveSerialDescriptor("Environment", PrimitiveKind.STRING))
        element("value", PrimitiveSerialDescriptor("Value", PrimitiveKind.LONG))
    }

    override fun deserialize(decoder: Decoder): Uid {
        val compositeDecoder = decoder.beginStructure(descriptor)
        val result = Uid(
            environment = compositeDecoder.decodeSerializableElement(descriptor, index = 0, EnvironmentSerializer),
            value = compositeDecoder.decodeLongElement(descriptor, index = 1)
        )
        compositeDecoder.endStructure(descriptor)
        return result
    }

    override fun serialize(encoder: Encoder, value: Uid) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        compositeEncoder.encodeSerializableElement(descriptor, index = 0, EnvironmentSerializer, value.environment)
        compositeEncoder.encodeLongElement(descriptor, index = 1, value.value)
        compositeEncoder.endStructure(descriptor)
    }
}
