package com.yandex.passport.internal.ui.bouncer

import android.app.Activity
import androidx.activity.ComponentActivity

/**
 * Hands the bouncer screen's activity to its component under the three types its bindings take.
 */
internal open class BouncerModule(private val activity: BouncerActivity) {
    fun activity(): Activity = activity

    fun bouncerActivity(): BouncerActivity = activity

    fun componentActivity(): ComponentActivity = activity
}
