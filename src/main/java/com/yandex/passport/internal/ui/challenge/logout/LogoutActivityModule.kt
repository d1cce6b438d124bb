package com.yandex.passport.internal.ui.challenge.logout

import android.app.Activity
import com.yandex.passport.internal.ui.ActivityModule

/**
 * The logout screen's activity, given to the process-wide component's createLogoutActivityComponent.
 */
internal class LogoutActivityModule(activity: Activity) : ActivityModule(activity)
