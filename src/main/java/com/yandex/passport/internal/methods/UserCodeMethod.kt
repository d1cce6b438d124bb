/*
 * Pairs a user code string with UserCodeField in a MethodRequest.
 */
package com.yandex.passport.internal.methods

class UserCodeMethod(userCode: String) : MethodRequest<String>(UserCodeField, userCode)
