/*
 * Builds a request whose form body is multipart, sending each value as a form-data part. It
 * overrides the parent's addValue and createFormBody, and adds file parts from raw bytes.
 */
package com.yandex.passport.common.network

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

internal class MultipartRequestBuilder(baseUrl: String) : FormRequestBuilder(baseUrl) {

    private val multipartBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)

    override fun addValue(name: String, value: String?) {
        // Null values are skipped.
        if (value != null) {
            multipartBuilder.addFormDataPart(name, value)
        }
    }

    override fun createFormBody(): RequestBody {
        return multipartBuilder.build()
    }

    fun addFilePart(name: String, fileName: String, mediaType: MediaType?, body: ByteArray) {
        multipartBuilder.addFormDataPart(name, fileName, body.toRequestBody(mediaType))
    }

}
