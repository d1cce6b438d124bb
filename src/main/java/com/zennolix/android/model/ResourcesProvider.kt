/*
 * Returns the attached MainActivity's resources, or the application context's when no activity is
 * attached.
 */
package com.zennolix.android.model

import android.content.Context
import android.content.res.Resources

class ResourcesProvider(private val appContext: Context, private val activityProvider: MainActivityProvider) {

    fun getResources(): Resources {
        return activityProvider.activity
                ?.resources
                ?: appContext.resources
    }
}
