/*
 * Declares the advanced logout feature on its default flag; isAlwaysOn is true, so its state comes
 * from the composite flag resolver.
 */
package com.yandex.passport.internal.features

import com.yandex.passport.internal.flags.CompositeFlagResolver
import com.yandex.passport.internal.flags.DefaultFlags

internal class AdvancedLogoutFeature(flagRepository: CompositeFlagResolver) : PassportFeature(flagRepository) {
    override val flag = DefaultFlags.advancedLogoutFlag
    override val description = "Новый Ui для логаута со шторкой и выбором типа"
    override val isAlwaysOn = true
}
