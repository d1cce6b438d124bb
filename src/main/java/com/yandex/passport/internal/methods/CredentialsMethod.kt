/*
 * Pairs UserCredentials with CredentialsField, which reads it back using AppIconProvider's class
 * loader.
 */
package com.yandex.passport.internal.methods

import com.yandex.passport.internal.entities.UserCredentials

class CredentialsMethod(userCredentials: UserCredentials) : MethodRequest<UserCredentials>(CredentialsField, userCredentials)
