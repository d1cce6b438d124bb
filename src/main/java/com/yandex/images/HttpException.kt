/*
 * IOException that carries an HTTP status code, which LoadError.fromException maps to an
 * HttpError.
 */
package com.yandex.images

import java.io.IOException

internal class HttpException(val statusCode: Int) : IOException("Http error: $statusCode")
