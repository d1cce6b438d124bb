/*
 * Exception whose isAvailable mirrors the wrapped error's, false when that error is not
 * Availability.
 */
package com.zennolix.android.model

class IgnoreBackoffException(message: String, private val error: Throwable?) : Exception(message), Availability {

    override val isAvailable: Boolean
        get() = (error as? Availability)?.isAvailable == true
}
