package com.yandex.passport.common.util

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult

object ActivityResults {

    fun withCode(resultCode: Int): ActivityResult = ActivityResult(resultCode, null)

    /**
     * A null bundle gives an intent without extras.
     */
    fun withData(resultCode: Int, data: Bundle?): ActivityResult =
        ActivityResult(resultCode, Intent().apply { if (data != null) putExtras(data) })

    /**
     * Puts every non-null bundle into one; null when all are null.
     */
    fun merge(vararg bundles: Bundle?): Bundle? {
        val present = bundles.filterNotNull()
        if (present.isEmpty()) return null
        return Bundle().apply { present.forEach { putAll(it) } }
    }
}
