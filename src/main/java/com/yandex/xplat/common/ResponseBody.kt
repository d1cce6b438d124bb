/*
 * Response body abstraction that exposes its content only as a single string.
 */
package com.yandex.xplat.common

interface ResponseBody {
    fun asString() : String
}
