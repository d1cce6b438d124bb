/*
 * Sealed set of events that command performers emit for the web card host to act on.
 */
package com.yandex.passport.internal.sloth.performers.webcard

/**
 * Use it for any communications to web-card
 */
internal sealed interface SlothEvent {
    data class BeginChangePassword(
        val result: Result<Any?>,
    ) : SlothEvent

    /**
     * Null sizing fields are passed through as the page sent them; animate is already combined
     * with the feature flag.
     */
    data class SetPopupSize(
        val mode: String?,
        val cornerRadius: Float?,
        val horizontalMargins: Float?,
        val verticalMargins: Float?,
        val height: Float?,
        val animate: Boolean,
    ) : SlothEvent
}
