/*
 * Reports the external auth request through its toString; a null request gives the text null.
 */
package com.yandex.passport.internal.report

import com.yandex.passport.internal.ui.domik.DomikExternalAuthRequest

class ExternalAuthRequestParam(
    request: DomikExternalAuthRequest?,
) : ReportParam {

    override val name: String = "external_request"

    override val value: String = request.toString()
}
