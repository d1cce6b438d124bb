package com.yandex.passport.internal.util

import android.app.Application
import android.os.Build
import java.io.File

/**
 * Suffix of the process that the SDK's services, provider and activities run in.
 */
const val PASSPORT_PROCESS_SUFFIX = ":passport"

fun currentProcessName(): String =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        Application.getProcessName()
    } else {
        File("/proc/self/cmdline").readText().substringBefore('\u0000')
    }

fun isInPassportProcess(): Boolean = currentProcessName().endsWith(PASSPORT_PROCESS_SUFFIX)
