/*
 * Reports a Uid under the name uid, using its serialize form as the value.
 */
package com.yandex.passport.internal.report

import com.yandex.passport.internal.entities.Uid

class UidParam(
    uid: Uid
) : ReportParam {

    override val name: String = "uid"

    override val value: String = uid.serialize()
}
