package com.yandex.passport.internal.features

import com.yandex.passport.internal.flags.CompositeFlagResolver
import com.yandex.passport.internal.flags.DefaultFlags

/**
 * Logs all passport method calls and it's parameters to metrica
 */
internal class MetricaLoggingFeature(flagRepository: CompositeFlagResolver) : PassportFeature(flagRepository) {

    override val flag = DefaultFlags.dearDiaryFlag
    override val description = "Logs all passport method calls and its parameters to metrica"
    /**
     * Always on, so isEnabled is decided by the composite resolver and stored overrides are not
     * read.
     */
    override val isAlwaysOn = true
}
