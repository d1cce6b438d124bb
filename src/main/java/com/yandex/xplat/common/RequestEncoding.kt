/*
 * The two request encodings, url and json, that createBody switches on.
 */
package com.yandex.xplat.common

enum class RequestEncoding {
    url,
    json,
}
