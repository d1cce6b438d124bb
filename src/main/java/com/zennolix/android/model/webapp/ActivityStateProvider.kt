/*
 * Reports the state of every WebAppPermission for the current activity, or an empty list when the
 * provider holds no activity.
 */
package com.zennolix.android.model.webapp

import app.webapp.WebAppPermission
import com.zennolix.android.model.MainActivityProvider

class ActivityStateProvider(private val activityProvider: MainActivityProvider) : ActivityStateSource {
    override val states: List<Pair<WebAppPermission, WebAppPermission.State>>
        get() = activityProvider.activity?.let { activity -> WebAppPermission.values().map { perm -> perm to perm.getState(activity) } }.orEmpty()
}
