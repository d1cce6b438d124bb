package com.yandex.passport.internal.ui

import android.app.Activity

/**
 * The activity of a per-activity graph: the generated graph reads it through
 * [ActivityModule_ProvideActivityFactory] from the module the screen's component is created with.
 */
internal abstract class ActivityModule(private val activity: Activity) {

    fun provideActivity(): Activity = activity
}
