/*
 * A singleton parameter that reports a fixed library version string under am_version.
 */
package com.yandex.passport.internal.report

internal object AmVersionParam : ReportParam {
    private const val VALUE = "7.35.3"
    private const val NAME = "am_version"
    override val name = NAME
    override val value = VALUE
}
