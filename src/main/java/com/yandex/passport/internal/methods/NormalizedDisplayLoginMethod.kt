/*
 * Pairs a normalized display login string with NormalizedDisplayLoginField.
 */
package com.yandex.passport.internal.methods

class NormalizedDisplayLoginMethod(normalizedDisplayLogin: String) : MethodRequest<String>(NormalizedDisplayLoginField, normalizedDisplayLogin)
