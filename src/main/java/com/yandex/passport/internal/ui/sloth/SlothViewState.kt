/*
 * Pairs a screen's SlothParams with the SlothSlabView that hosts its UI.
 */
package com.yandex.passport.internal.ui.sloth

import com.yandex.passport.sloth.data.SlothParams

internal interface SlothViewState {
    val params: SlothParams

    val ui: SlothSlabView
}
