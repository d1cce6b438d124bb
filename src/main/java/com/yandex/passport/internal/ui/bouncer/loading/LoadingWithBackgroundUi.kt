package com.yandex.passport.internal.ui.bouncer.loading

import android.app.Activity
import android.widget.FrameLayout
import com.yandex.passport.R

/**
 * The loading screen over the account list's background colour.
 */
internal class LoadingWithBackgroundUi(activity: Activity) : LoadingUi(activity) {
    override fun FrameLayout.afterCreate() {
        setBackgroundResource(R.color.passport_roundabout_background)
    }
}
