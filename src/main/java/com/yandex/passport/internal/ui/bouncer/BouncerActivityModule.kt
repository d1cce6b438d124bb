package com.yandex.passport.internal.ui.bouncer

/**
 * The module the process-wide component takes to make the bouncer screen's component
 * (createLoginActivityComponent), which is built from it as a [BouncerModule].
 */
internal class BouncerActivityModule(activity: BouncerActivity) : BouncerModule(activity)
