/*
 * Decides when a promo counts as left: a tag must stay visible at least minStayMillis, then stay
 * gone minReEnterMillis, before its update action or doOnUiLeave runs on handler. enterTimes holds
 * the latest entry time per tag, and the delayed check compares against it.
 */
package com.zennolix.android.ui.common

import android.os.Handler
import com.zennolix.android.dto.Promo
import com.zennolix.android.model.DateUtils2
import java.util.HashMap

class PromoVisibilityTracker constructor(
    private val time: DateUtils2,
    private val handler: Handler,
    private val minStayMillis: Long,
    private val minReEnterMillis: Long,
    private val doOnUiLeave: (Promo.Screen) -> Unit
) {

    private val enterTimes = HashMap<PromoTag, Long>()

    fun onTagEntered(tag: PromoTag) {
        enterTimes[tag] = time.nowMillis()
    }

    fun onTagLeft(tag: PromoTag) {
        val startTime = enterTimes[tag] ?: return
        val currentTime = time.nowMillis()
        // Example: with minStay 1000, entering at 0 and leaving at 400 just drops the entry.
        // Leaving at 1500 posts a check instead, and a re-entry at 1700 overwrites the time, so
        // that check skips.
        if (currentTime - startTime < minStayMillis) {
            enterTimes.remove(tag)
        } else {
            handler.postDelayed({
                // Skip if the tag was entered again in the meantime
                if (enterTimes[tag] == startTime) {
                    enterTimes.remove(tag)
                    val updateAction = tag.updateAction
                    if (updateAction == null) {
                        doOnUiLeave(tag.screenName)
                    } else {
                        updateAction()
                    }
                }
            }, minReEnterMillis)
        }
    }

    class PromoTag(
        val screenName: Promo.Screen,
        private val uiTag: Any? = null,
        private val updatePromoAction: (() -> Unit)? = null
    ) {
        val updateAction get() = updatePromoAction

        /**
         * Equality uses screenName and uiTag while hashing uses screenName only, which stays
         * consistent. The update action never affects identity.
         */
        override fun hashCode() = screenName.hashCode()

        override fun equals(other: Any?) =
            other === this || (other is PromoTag && screenName == other.screenName && uiTag == other.uiTag)
    }
}
