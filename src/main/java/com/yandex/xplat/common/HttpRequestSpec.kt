/*
 * Read-only HttpRequest that keeps the method, path, body, query and header objects given to its
 * constructor and returns them unchanged through the interface.
 */
package com.yandex.xplat.common

/**
 * Constructor names differ from the interface: _params becomes body, _urlExtra becomes
 * queryParams, _headersExtra becomes headers, and _targetPath becomes path.
 */
public open class HttpRequestSpec(_method: HttpMethod, _targetPath: String, _params: JsonObject, _urlExtra: JsonObject, _headersExtra: JsonObject, _encoding: KindProvider) : HttpRequest {
    private val method: HttpMethod = _method

    private val targetPath: String = _targetPath

    private val params: JsonObject = _params

    private val urlExtra: JsonObject = _urlExtra

    private val headersExtra: JsonObject = _headersExtra

    private val encoding: KindProvider = _encoding

    override val headers: JsonObject
        get() = headersExtra

    override val path: String
        get() = targetPath

    override val queryParams: JsonObject
        get() = urlExtra

    override val body: JsonObject
        get() = params

    override fun encoding(): KindProvider {
        return encoding
    }

    override fun method(): HttpMethod {
        return method
    }
}
