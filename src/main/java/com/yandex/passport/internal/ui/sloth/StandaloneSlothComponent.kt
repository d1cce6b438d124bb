package com.yandex.passport.internal.ui.sloth

import com.yandex.passport.sloth.data.SlothParams

/**
 * Graph of one standalone sloth screen: the params it was started with and its web slab view.
 */
internal interface StandaloneSlothComponent {
    val params: SlothParams
    val ui: SlothSlabView
}
