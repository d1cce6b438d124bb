package com.yandex.passport.common.util

import android.content.Context

/**
 * The application context that resources are resolved against; set when the SDK is initialized.
 */
lateinit var appCtx: Context
