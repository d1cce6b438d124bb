/*
 * Pairs a string value with FromValueField in a MethodRequest.
 */
package com.yandex.passport.internal.methods

class FromValueMethod(fromValue: String) : MethodRequest<String>(FromValueField, fromValue)
