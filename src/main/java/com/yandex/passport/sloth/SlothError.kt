/*
 * Models comma-separated error codes as a list; parse trims each entry and join rebuilds the
 * string without spaces.
 */
package com.yandex.passport.sloth

import java.util.Locale

data class SlothError(val value: String) {

    /**
     * Compared after lower-casing, so any letter case matches.
     */
    val isWrongWay: Boolean
        get() = value.lowercase(Locale.ROOT) in wrongWayErrors

    companion object {

        private val wrongWayErrors = setOf(
            "2fa.ya_team_wrong_way",
        )

        fun parse(value: String): List<SlothError> =
            value.split(",").map { SlothError(it.trim()) }

        fun join(list: List<SlothError>): String =
            list.joinToString(separator = ",", transform = SlothError::value)
    }
}
