package com.yandex.passport.internal.ui.bouncer.loading

import com.yandex.passport.internal.ui.bouncer.BouncerWishSource

/**
 * The loading slab over the loading screen with a background.
 */
internal class LoadingWithBackgroundSlab(
    ui: LoadingWithBackgroundUi,
    wishSource: BouncerWishSource,
) : LoadingSlab(ui, wishSource)
