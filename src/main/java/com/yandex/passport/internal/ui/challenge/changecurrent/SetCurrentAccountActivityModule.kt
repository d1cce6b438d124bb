package com.yandex.passport.internal.ui.challenge.changecurrent

import android.app.Activity
import com.yandex.passport.internal.ui.ActivityModule

/**
 * The account switch screen's activity, given to the process-wide component's
 * createSetCurrentAccountActivityComponent.
 */
internal class SetCurrentAccountActivityModule(activity: Activity) : ActivityModule(activity)
