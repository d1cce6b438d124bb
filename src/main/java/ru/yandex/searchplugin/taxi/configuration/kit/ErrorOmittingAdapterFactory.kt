/*
 * Wraps any type it is asked for: it takes the adapter Moshi would pick next for that type and
 * puts it inside an ErrorOmittingAdapter.
 */
package ru.yandex.searchplugin.taxi.configuration.kit

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

class ErrorOmittingAdapterFactory : JsonAdapter.Factory {
    override fun create(type: Type, annotations: MutableSet<out Annotation>, moshi: Moshi): JsonAdapter<*> {
        val adapter = moshi.nextAdapter<Any>(this, type, annotations)
        return ErrorOmittingAdapter(adapter)
    }
}
