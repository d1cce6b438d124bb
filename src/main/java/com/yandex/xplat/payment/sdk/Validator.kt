/*
 * validate returns an error message, or null when the field passes; composite starts a
 * CompositeValidator that holds this validator.
 */
package com.yandex.xplat.payment.sdk

abstract class Validator<T: PaymentBase>() {
    fun composite(): CompositeValidator<T> {
        return CompositeValidator<T>().add(this)
    }

    abstract fun validate(field: T): CustomErrorMessage?
}
