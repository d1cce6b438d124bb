package com.yandex.passport.internal.ui.bouncer.model

/**
 * The bouncer model's component, made by the process-wide component (createLoginModelComponent).
 */
internal interface BouncerModelComponent {
    val model: BouncerStore
}
