/*
 * Tells Retrofit to use StartupBodyConverter for any request body whose raw type is
 * StartupRequestBody. Every other type falls through to the base Converter.Factory, which returns
 * null, so Retrofit asks the next factory.
 */
package ru.yandex.searchplugin.taxi.configuration.kit

import androidx.annotation.WorkerThread
import com.squareup.moshi.Types
import okhttp3.RequestBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

@WorkerThread
class StartupBodyConverterFactory : Converter.Factory() {
    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<Annotation>,
        methodAnnotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody>? {
        return if (Types.getRawType(type) == StartupRequestBody::class.java) {
            StartupBodyConverter
        } else {
            super.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit)
        }
    }
}
