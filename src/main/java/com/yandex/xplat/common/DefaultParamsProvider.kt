/*
 * Gives HttpRequest subclasses headers, queryParams and body that each build a new empty
 * JsonObject on every read, so edits to a returned object are not kept.
 */
package com.yandex.xplat.common

abstract class DefaultParamsProvider : HttpRequest {
    override val headers: JsonObject
        get() {
            return JsonObject()
        }

    override val queryParams: JsonObject
        get() {
            return JsonObject()
        }

    override val body: JsonObject
        get() {
            return JsonObject()
        }
}
