/*
 * Reports a throwable's message, and is disabled through isEnabled when that message is null or
 * blank.
 */
package com.yandex.passport.internal.report

internal class ThrowableMessageParam(
    th: Throwable
) : ReportParam {

    override val name: String = "throwable-message"

    override val value: String = th.message ?: ""

    override val isEnabled: Boolean = !th.message.isNullOrBlank()
}
