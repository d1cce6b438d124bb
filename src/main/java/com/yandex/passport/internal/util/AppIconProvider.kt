package com.yandex.passport.internal.util

import android.app.ActivityManager
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Process

/**
 * Facts about the host application that the SDK's screens and bundles need.
 */
object AppIconProvider {

    /**
     * The class loader of the SDK's classes, for unparcelling them from bundles that came through
     * the system.
     */
    @JvmStatic
    fun getClassLoader(): ClassLoader = AppIconProvider::class.java.classLoader!!

    @JvmStatic
    fun getAppIcon(context: Context): Drawable =
        context.packageManager.getApplicationIcon(context.applicationInfo)

    @JvmStatic
    fun isAppInForeground(context: Context): Boolean {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val pid = Process.myPid()
        return activityManager.runningAppProcesses.orEmpty().any {
            it.pid == pid && it.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
        }
    }
}
