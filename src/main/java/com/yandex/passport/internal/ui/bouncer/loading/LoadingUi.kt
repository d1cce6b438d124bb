package com.yandex.passport.internal.ui.bouncer.loading

import android.app.Activity
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.dorvivex.darkside.dsl.views.ContextOwner
import com.dorvivex.darkside.dsl.views.ViewWrapper

/**
 * The bouncer's loading screen: a progress indicator in the middle.
 */
internal open class LoadingUi(activity: Activity) : ViewWrapper<FrameLayout>(activity) {
    val progress = ProgressBar(activity)

    override fun ContextOwner.createView(): FrameLayout = FrameLayout(ctx).apply {
        addView(progress, FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, Gravity.CENTER))
    }
}
