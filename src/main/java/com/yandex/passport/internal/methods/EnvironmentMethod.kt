/*
 * Pairs an Environment with EnvironmentField as a required parcelable argument.
 */
package com.yandex.passport.internal.methods

import com.yandex.passport.internal.Environment

class EnvironmentMethod(environment: Environment) : MethodRequest<Environment>(EnvironmentField, environment)
