/*
 * Wraps a task identifier string and packs it into a Bundle under a single fixed key.
 */
package com.yandex.passport.internal.entities

import android.os.Bundle
import androidx.core.os.bundleOf

data class TaskId(
    val value: String
) {
    fun toBundle(): Bundle {
        return bundleOf(KEY_VALUE to value)
    }

    companion object {
        private const val KEY_VALUE = "task_id_value"
    }
}
