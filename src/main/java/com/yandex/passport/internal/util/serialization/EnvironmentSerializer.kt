package com.yandex.passport.internal.util.serialization

import com.yandex.passport.internal.Environment
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Writes an environment as the string of its integer code, as Uid.serialize does.
 */
internal object EnvironmentSerializer : KSerializer<Environment> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("Environment", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): Environment = Environment.from(decoder.decodeString())

    override fun serialize(encoder: Encoder, value: Environment) {
        encoder.encodeString(value.integer.toString())
    }
}
