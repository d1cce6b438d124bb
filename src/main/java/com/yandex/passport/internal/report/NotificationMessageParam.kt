/*
 * Reports a notification message text unchanged under notification_message.
 */
package com.yandex.passport.internal.report

internal class NotificationMessageParam(message: String) : ReportParam {
    override val name = "notification_message"
    override val value = message
}
