package com.yandex.passport.internal.ui

import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the SDK's own activities: each sets its theme and content on top of AppCompatActivity.
 */
open class BaseActivity : AppCompatActivity()
