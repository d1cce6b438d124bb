/*
 * Pairs an account name string with AccountNameField in a MethodRequest.
 */
package com.yandex.passport.internal.methods

class AccountNameMethod(accountName: String) : MethodRequest<String>(AccountNameField, accountName)
