/*
 * Lists the two encodings, Utf8 and Base64, that a ReadRange can request.
 */
package com.yandex.xplat.common

enum class Encoding {
    Utf8, Base64
}
