package com.yandex.passport.internal.ui.domik

import android.view.View
import android.widget.CheckBox

/**
 * The user's answer to the mailing opt-out checkbox, carried in a track: NOT_SHOWED while the box
 * was never on screen.
 */
enum class DomikTrackHelper {
    NOT_SHOWED,
    SUBSCRIBED,
    UNSUBSCRIBED;

    /**
     * A later answer replaces an earlier one; NOT_SHOWED keeps the earlier answer.
     */
    fun plus(other: DomikTrackHelper): DomikTrackHelper = if (other == NOT_SHOWED) this else other

    fun toAnalyticStatus(): String = name.lowercase()

    companion object {
        @JvmStatic
        fun fromCheckBox(checkBox: CheckBox): DomikTrackHelper = when {
            checkBox.visibility != View.VISIBLE -> NOT_SHOWED
            checkBox.isChecked -> UNSUBSCRIBED
            else -> SUBSCRIBED
        }
    }
}
