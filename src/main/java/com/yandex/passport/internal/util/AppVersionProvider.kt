package com.yandex.passport.internal.util

import android.content.Context
import androidx.core.content.pm.PackageInfoCompat

/**
 * The version code the application was installed with.
 */
object AppVersionProvider {

    fun getAppVersion(context: Context): Int =
        PackageInfoCompat.getLongVersionCode(context.packageManager.getPackageInfo(context.packageName, 0)).toInt()
}
