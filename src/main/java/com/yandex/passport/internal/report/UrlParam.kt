/*
 * Reports the given URL string unchanged under the name url.
 */
package com.yandex.passport.internal.report

internal class UrlParam(
    url: String
) : ReportParam {

    override val name: String = "url"

    override val value: String = url
}
