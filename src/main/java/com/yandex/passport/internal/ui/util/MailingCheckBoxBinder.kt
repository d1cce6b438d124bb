package com.yandex.passport.internal.ui.util

import android.view.View
import android.widget.CheckBox
import com.yandex.passport.internal.flags.CompositeFlagResolver
import com.yandex.passport.internal.flags.FeatureFlags
import com.yandex.passport.internal.ui.domik.DomikTrackHelper as PushTokenRequest

object MailingCheckBoxBinder {
    fun bindVisibility(flagResolver: CompositeFlagResolver, checkBox: CheckBox,
                       unsubscribeMailingStatus: PushTokenRequest? = PushTokenRequest.NOT_SHOWED) {
        // Visible only when the mailing flag is on and the status is NOT_SHOWED, the default (a
        // caller with no status passes null, read as NOT_SHOWED); any other status hides it.
        checkBox.visibility =
            if (flagResolver.resolve(FeatureFlags.turnMailingAcceptOn) &&
                (unsubscribeMailingStatus ?: PushTokenRequest.NOT_SHOWED) == PushTokenRequest.NOT_SHOWED) View.VISIBLE
            else View.GONE
    }
}
