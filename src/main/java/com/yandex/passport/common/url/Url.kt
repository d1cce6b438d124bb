package com.yandex.passport.common.url

import android.net.Uri
import kotlinx.serialization.Serializable
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl

/**
 * A url kept as the string it was given; the parts are read through android's Uri.
 */
@Serializable
@JvmInline
value class Url(val urlString: String) {

    val uri: Uri
        get() = Uri.parse(urlString)

    val scheme: String
        get() = uri.scheme.orEmpty()

    val host: String?
        get() = uri.host

    val path: String?
        get() = uri.path

    fun isValid(): Boolean = uri.scheme != null && !uri.host.isNullOrEmpty()

    fun toUri(): Uri = uri

    fun getQueryParameter(name: String): String? = urlString.getQueryParameter(name)

    fun getBooleanQueryParameter(name: String, defaultValue: Boolean): Boolean =
        uri.getBooleanQueryParameter(name, defaultValue)

    fun removeQueryParameter(name: String): Url {
        val builder = uri.buildUpon().clearQuery()
        for (key in uri.queryParameterNames) {
            if (key == name) continue
            uri.getQueryParameters(key).forEach { builder.appendQueryParameter(key, it) }
        }
        return fromUri(builder.build())
    }

    /**
     * The url without its query, which may carry tokens and track ids.
     */
    fun toLogString(): String = uri.buildUpon().clearQuery().fragment(null).build().toString()

    override fun toString(): String = urlString

    companion object {
        fun fromString(urlString: String): Url = Url(urlString)

        fun from(uri: Uri): Url = Url(uri.toString())

        fun fromUri(uri: Uri): Url = from(uri)

        fun uriToString(uri: Uri): Url = from(uri)

        fun toUri(url: Url): Uri = url.uri

        fun serialize(url: Url): String = url.urlString

        fun getQueryParameter(urlString: String, name: String): String? = urlString.getQueryParameter(name)

        fun newBuilder(baseUrl: String): HttpUrl.Builder = baseUrl.toHttpUrl().newBuilder()
    }
}

val String.host: String?
    get() = Uri.parse(this).host

val String.path: String?
    get() = Uri.parse(this).path

fun String.getQueryParameter(name: String): String? = Uri.parse(this).getQueryParameter(name)
