/*
 * Holds an optional custom error text; the factory creates instances, and both the factory and the
 * companion expose one shared default whose text is null.
 */
package com.yandex.xplat.payment.sdk

class CustomErrorMessage(
    val customErrorMessage: String?
) {
    class ErrorFactory {

        fun create(customErrorMessage: String?): CustomErrorMessage {
            return CustomErrorMessage(
                customErrorMessage = customErrorMessage
            )
        }

        val default: CustomErrorMessage
            get() = CustomErrorMessage.default
    }

    companion object {
        private val DEFAULT = CustomErrorMessage(
            customErrorMessage = null
        )

        @JvmStatic
        val factory = ErrorFactory()

        val default: CustomErrorMessage
            /**
             * Renames the JVM getter so Java callers call getDEFAULT().
             */
            @JvmName("getDEFAULT")
            get() = DEFAULT
    }
}
