/*
 * Declares the children info feature on its default flag; isAlwaysOn is true, so isEnabled
 * resolves it through the composite resolver.
 */
package com.yandex.passport.internal.features

import com.yandex.passport.internal.flags.CompositeFlagResolver
import com.yandex.passport.internal.flags.DefaultFlags

class ChildrenInfoFeature(flagRepository: CompositeFlagResolver) : PassportFeature(flagRepository) {
    override val flag = DefaultFlags.turnImaginaryChildrenOnFlag
    override val description = "Displaying unlogged children for parent accounts"
    override val isAlwaysOn = true
}
