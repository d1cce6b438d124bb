/*
 * Holds the hosting StandaloneSlothActivity, exposed as a plain Activity, and the SlothParams
 * parsed from its extras once, at construction.
 */
package com.yandex.passport.internal.ui.sloth

import android.app.Activity
import android.os.Bundle
import com.yandex.passport.sloth.data.SlothParams

internal class StandaloneSlothArgs(
    private val standaloneSlothActivity: StandaloneSlothActivity,
    extras: Bundle,
) {
    val activity: Activity get() = standaloneSlothActivity

    val params = SlothParams.fromBundle(extras)
}
