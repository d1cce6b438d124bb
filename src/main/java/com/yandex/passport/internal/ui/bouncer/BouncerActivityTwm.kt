package com.yandex.passport.internal.ui.bouncer

/**
 * The parameter types of the bouncer model's component: the process-wide component takes
 * [ModelParams] (createLoginModelComponent) and builds the component from it as an
 * [ActivityModule]; neither is read.
 */
internal class BouncerActivityTwm {
    internal open class ActivityModule

    internal class ModelParams : ActivityModule()
}
