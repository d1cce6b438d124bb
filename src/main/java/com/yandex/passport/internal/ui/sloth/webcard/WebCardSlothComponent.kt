package com.yandex.passport.internal.ui.sloth.webcard

import com.yandex.passport.sloth.data.SlothParams

/**
 * Graph of one web card screen: the params it was started with and its card layout.
 */
interface WebCardSlothComponent {
    val params: SlothParams
    val ui: WebCardLayout
}
