/*
 * Installs NullOmittingListAdapter for types whose raw type is List and builds the element adapter
 * from the same Moshi with the same annotations. Other types get null, so Moshi keeps looking for
 * an adapter.
 */
package ru.yandex.searchplugin.taxi.configuration.kit

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

class NullOmittingListAdapterFactory : JsonAdapter.Factory {
    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        if (Types.getRawType(type) != List::class.java) return null
        val elementType = Types.collectionElementType(type, Collection::class.java)
        val elementJsonAdapter: JsonAdapter<Any> = moshi.adapter(elementType, annotations)
        return NullOmittingListAdapter(elementJsonAdapter)
    }
}
