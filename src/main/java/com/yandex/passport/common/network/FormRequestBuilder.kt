/*
 * Collects form fields, then builds a POST request to the URL from urlBuilder with a form-encoded
 * body; fields must be added before build is called, since the body is built then.
 */
package com.yandex.passport.common.network

import okhttp3.FormBody
import okhttp3.Request
import okhttp3.RequestBody

internal open class FormRequestBuilder(
    baseUrl: String,
) : BaseRequestBuilder(baseUrl) {

    private val formBodyImpl = FormBody.Builder()

    /**
     * Null values are skipped, so the field is left out rather than sent empty.
     */
    open fun addValue(name: String, value: String?) {
        value?.let {
            formBodyImpl.add(name, it)
        }
    }

    override fun build(): Request {
        requestBuilder.apply {
            url(urlBuilder.build())
            post(createFormBody())
        }
        return requestBuilder.build()
    }

    protected open fun createFormBody(): RequestBody {
        return formBodyImpl.build()
    }

    fun addHeaders(map: Map<String, String>) {
        map.forEach { (name, value) -> addHeader(name, value) }
    }

    /**
     * Each list item becomes its own field under the same name.
     */
    fun addValues(name: String, values: List<String>) {
        values.forEach { value -> addValue(name, value) }
    }

}
