package com.yandex.passport.internal.ui.bouncer

/**
 * The bouncer screen's component, made by the process-wide component (createLoginActivityComponent).
 */
internal interface BouncerActivityComponent {
    val ui: BouncerView

    val renderer: BouncerStateRenderer

    val wishSource: BouncerWishSource
}
