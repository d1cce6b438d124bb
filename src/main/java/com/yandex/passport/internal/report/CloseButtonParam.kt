/*
 * Reports whether the close button is shown, as true or false under show_close_button.
 */
package com.yandex.passport.internal.report

internal class CloseButtonParam(
    showCloseButton: Boolean
) : ReportParam {

    override val name: String = "show_close_button"

    override val value: String = showCloseButton.toString()
}
