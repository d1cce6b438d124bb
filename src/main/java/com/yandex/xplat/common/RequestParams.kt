/*
 * Query parameters plus an optional OkHttp body; RequestFactory fills one and leaves the other
 * empty.
 */
package com.yandex.xplat.common

import okhttp3.RequestBody

class RequestParams(val queryParameters: Map<String, Any?>, val body: RequestBody?) {
}
