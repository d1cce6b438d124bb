package com.yandex.passport.internal.ui.bouncer.model

/**
 * Named only by the generated graph (built with no arguments) and taken by [BouncerEvents]; no
 * file gives it members.
 */
internal class AdditionalInfoSaver
