/*
 * A MethodRequest that pairs a raw JSON string with RawJsonMethod.
 */
package com.yandex.passport.internal.methods

class RawJsonRequest(rawJson: String) : MethodRequest<String>(RawJsonMethod, rawJson)
