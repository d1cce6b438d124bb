/*
 * Describes a BouncerResult as the result report parameter.
 */
package com.yandex.passport.internal.report

import com.yandex.passport.internal.ui.bouncer.model.BouncerResult

internal class BouncerResultParam(
    result: BouncerResult
) : ReportParam {
    override val name = "result"

    /**
     * Error and OpenUrl print their fields, while Exception and Success print only a placeholder
     * with an ellipsis, so their contents never reach the report.
     */
    override val value: String = when (result) {
        BouncerResult.Cancelled -> "Cancelled"
        BouncerResult.Dismissed -> "Dismissed"
        BouncerResult.Finished -> "Finished"
        is BouncerResult.Error -> "Error(${result.tag}, ${result.description})"
        is BouncerResult.Exception -> "Exception(...)"
        is BouncerResult.Success -> "Success(...)"
        is BouncerResult.OpenUrl -> "OpenUrl(${result.url}, ${result.purpose})"
    }
}
