package converter

import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

/**
 * Converts the protobuf messages of the content APIs (Wire messages) to and from request and
 * response bodies. Any other type is declined, so the next factory (Moshi) handles it.
 */
class BasicConverterFactory private constructor() : Converter.Factory() {

    companion object {
        private val PROTOBUF = "application/protobuf".toMediaType()

        fun create(): BasicConverterFactory = BasicConverterFactory()
    }

    private fun adapterOf(type: Type): ProtoAdapter<Any>? {
        val messageClass = type as? Class<*> ?: return null
        if (!Message::class.java.isAssignableFrom(messageClass)) return null
        @Suppress("UNCHECKED_CAST")
        return ProtoAdapter.get(messageClass) as ProtoAdapter<Any>
    }

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody>? {
        val adapter = adapterOf(type) ?: return null
        return Converter<Any, RequestBody> { value -> adapter.encode(value).toRequestBody(PROTOBUF) }
    }

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? {
        val adapter = adapterOf(type) ?: return null
        return Converter<ResponseBody, Any> { body -> body.use { adapter.decode(it.source()) } }
    }
}
