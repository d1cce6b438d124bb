/*
 * Cache policy that keys stored responses on the Authorization header and admits only responses
 * the base strategy accepts with status 200–399.
 */
package com.zennolix.android.model.calibrator

import app.http.cache.DefaultCacheStrategy
import okhttp3.Request
import okhttp3.Response

object AuthHeaderPolicy : DefaultCacheStrategy() {
  override fun getVaryFieldNames(response: Response, request: Request): Set<String> {
    return setOf("Authorization")
  }

  override fun isCacheable(response: Response, request: Request): Boolean {
    if (!super.isCacheable(response, request)) {
      return false
    }

    val code = response.code
    // For example, 204 passes, while 205 and 404 are rejected.
    if (code !in 200..399 || code == 205) {
      return false
    }

    return true
  }
}
