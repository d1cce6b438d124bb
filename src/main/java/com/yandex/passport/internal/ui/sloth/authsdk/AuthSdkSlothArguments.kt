/*
 * Pairs the hosting activity, exposed as a plain Activity, with sloth parameters parsed once from
 * its extras at construction.
 */
package com.yandex.passport.internal.ui.sloth.authsdk

import android.app.Activity
import android.os.Bundle
import com.yandex.passport.sloth.data.SlothParams

internal class AuthSdkSlothArguments(
    authSdkSlothActivity: AuthSdkSlothActivity,
    extras: Bundle
) {
    val activity: Activity = authSdkSlothActivity
    val params: SlothParams = SlothParams.fromBundle(extras)
}
