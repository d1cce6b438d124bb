/*
 * Names one reported key-value pair; a parameter is enabled unless it overrides isEnabled.
 */
package com.yandex.passport.internal.report

internal interface ReportParam {
    val name: String
    val value: String
    val isEnabled: Boolean
        get() = true
}
