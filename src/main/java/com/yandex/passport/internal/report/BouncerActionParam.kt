/*
 * Reports a bouncer action under bouncer_action as the string that the classNameOf extension
 * returns for it.
 */
package com.yandex.passport.internal.report

import com.yandex.passport.internal.ui.bouncer.model.BouncerAction
import com.yandex.passport.internal.ui.bouncer.model.classNameOf

internal class BouncerActionParam(action: BouncerAction) : ReportParam {

    override val name = "bouncer_action"
    override val value = action.classNameOf()
}
