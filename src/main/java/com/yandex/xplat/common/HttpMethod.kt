package com.yandex.xplat.common

/**
 * The verbs that xplat requests use; method() gives the text for each.
 */
enum class HttpMethod {
    get,
    post,
}
