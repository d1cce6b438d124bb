package com.yandex.passport.internal.report

/**
 * Reports the additional action response, or the literal text null when none is given.
 */
internal class AdditionalActionResponseParam(private val additionalActionResponse: String?) : ReportParam {
    override val name = "additional_action_response"
    override val value: String
        get() = additionalActionResponse ?: "null"
}
