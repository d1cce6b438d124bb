/*
 * Bundles the hosting activity with sloth parameters parsed from the extras bundle at construction
 * time.
 */
package com.yandex.passport.internal.ui.sloth.webcard

import android.app.Activity
import android.os.Bundle
import com.yandex.passport.sloth.data.SlothParams

class WebCardSlothArgs(webCardSlothActivity: WebCardSlothActivity, extras: Bundle) {

    val activity: Activity = webCardSlothActivity

    val params: SlothParams = SlothParams.fromBundle(extras)

}
