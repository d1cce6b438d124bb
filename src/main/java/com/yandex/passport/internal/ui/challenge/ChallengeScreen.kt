/*
 * Exposes a challenge screen's UI together with its web view slab.
 */
package com.yandex.passport.internal.ui.challenge

import com.yandex.passport.internal.ui.common.web.WebViewSlab

internal interface ChallengeScreen {
    val ui: ChallengeUi
    val webSlab: WebViewSlab
}
