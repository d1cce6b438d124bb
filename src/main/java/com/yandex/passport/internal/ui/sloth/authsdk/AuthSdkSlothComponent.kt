/*
 * Contract exposing the sloth parameters and the slab UI for the auth SDK.
 */
package com.yandex.passport.internal.ui.sloth.authsdk

import com.yandex.passport.sloth.data.SlothParams

internal interface AuthSdkSlothComponent {
    val params: SlothParams
    val ui: AuthSdkSlab
}
