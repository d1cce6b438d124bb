package com.yandex.xplat.payment.sdk

/**
 * Runs its validators in the order they were added and returns the first error; null when every
 * validator passes.
 */
class CompositeValidator<T : PaymentBase> : Validator<T>() {
    private val validators = mutableListOf<Validator<T>>()

    fun add(validator: Validator<T>): CompositeValidator<T> {
        validators.add(validator)
        return this
    }

    override fun validate(field: T): CustomErrorMessage? {
        for (validator in validators) {
            val error = validator.validate(field)
            if (error != null) {
                return error
            }
        }
        return null
    }
}
