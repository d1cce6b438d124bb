/*
 * Turns a JsonObject of parameters into RequestParams for an OkHttp request. The JSON factory
 * serializes the whole object into an application/json body; if serialization fails, it logs the
 * error and sends an empty body. The form factory first converts the object into plain Java
 * values. For methods listed in bodylessMethods, those values become query parameters. For other
 * methods, they are stringified and written as a form body.
 */
package com.yandex.xplat.common

import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody

internal sealed class RequestFactory(val serializer: JsonSerializer) {
    class JsonRequestFactory(jsonSerializer: JsonSerializer) : RequestFactory(jsonSerializer) {
        private fun buildJsonBody(params: JsonObject): RequestBody {
            val serialized: Result3<String> = this.serializer.serialize(params)
            val serializedString: String
            if (serialized.isError()) {
                LoggerRegistry.logError("Error building JSON POST request body: " + serialized.getError().message)
                // A serialization failure still yields a request, with an empty body, instead of
                // propagating the error.
                serializedString = ""
            } else {
                serializedString = serialized.getValue()
            }
            return RequestBody.create("application/json".toMediaType(), serializedString)
        }

        fun build(params: JsonObject): RequestParams {
            val jsonBody: RequestBody = buildJsonBody(params)
            return RequestParams(emptyMap(), jsonBody)
        }
    }

    class FormRequestFactory(private val method: HttpMethod, jsonSerializer: JsonSerializer) : RequestFactory(jsonSerializer) {
        private fun buildFormBody(params: JsonObject): RequestBody {
            val formBuilder = FormBody.Builder()
            val valuesMap = JsonValueConverter.toJava(params) as Map<String, Any?>
            // Sorting makes field order deterministic: keys b and a are written as a, then b.
            for (entry in valuesMap.toSortedMap().entries) {
                val encodedValue = stringifyValue(entry.value)
                // Entries for which stringifyValue returns null are left out of the form.
                if (encodedValue != null) {
                    formBuilder.add(entry.key, encodedValue)
                }
            }
            return formBuilder.build()
        }

        fun build(params: JsonObject): RequestParams {
            val result: RequestParams
            if (bodylessMethods.contains(this.method.method())) {
                // Query values stay as the converted Java objects, unsorted and not passed through
                // stringifyValue.
                val queryParams = JsonValueConverter.toJava(params) as Map<String, Any?>
                result = RequestParams(queryParams, null)
            } else {
                val formBody = buildFormBody(params)
                result = RequestParams(emptyMap(), formBody)
            }
            return result
        }
    }
}
