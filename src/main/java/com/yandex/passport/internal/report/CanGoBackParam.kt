/*
 * Reports the can_go_back flag as the text true or false.
 */
package com.yandex.passport.internal.report

internal class CanGoBackParam(
    canGoBack: Boolean
) : ReportParam {

    override val name: String = "can_go_back"

    override val value: String = canGoBack.toString()
}
