// Part of the stand-in for the maker's div2 model: the JSON reading helpers the model classes
// share. Own code.
package com.yandex.div2

import android.net.Uri
import com.yandex.div.json.expressions.Expression
import com.yandex.div.json.templates.TemplatesContainer
import org.json.JSONArray
import org.json.JSONObject

internal object DivParsing {

    fun objects(array: JSONArray?): List<JSONObject>? =
        array?.let { (0 until it.length()).mapNotNull { i -> it.optJSONObject(i) } }

    fun divList(templates: TemplatesContainer<*>, array: JSONArray?): List<Div> =
        objects(array)?.map { Div.fromJson(templates, it) } ?: emptyList()

    fun uri(json: JSONObject, key: String): Expression<Uri>? =
        json.opt(key)?.let { raw -> Expression.of(raw) { Uri.parse(it.toString()) } }

    fun long(json: JSONObject, key: String, default: Long): Expression<Long> =
        Expression.of(json.opt(key) ?: default) { (it as? Number)?.toLong() ?: it.toString().toLong() }
}
