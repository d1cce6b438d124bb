/*
 * Reuses ErrorSlabUi for the idle state to say that login is not available. It relabels the
 * message button to offer choosing another account and makes that button post Start to the wish
 * source.
 */
package com.yandex.passport.internal.ui.bouncer.error

import androidx.constraintlayout.widget.ConstraintLayout
import com.dorvivex.darkside.dsl.views.onClick
import com.dorvivex.darkside.dsl.views.textResource
import com.dorvivex.darkside.slab.BindableSlab
import com.yandex.passport.R
import com.yandex.passport.internal.ui.bouncer.BouncerWishSource
import com.yandex.passport.internal.ui.bouncer.model.BouncerAction2
import com.yandex.passport.internal.ui.bouncer.model.BouncerState2

internal class WrongAccountSlab(
    override val ui: ErrorSlabUi,
    private val wishSource: BouncerWishSource
) : BindableSlab<ConstraintLayout, ErrorSlabUi, BouncerState2.Idle>() {

    override suspend fun performBind(data: BouncerState2.Idle) = with(ui) {
        ui.messageLayout.messageText.textResource = R.string.passport_error_login_not_available

        // The same button posts Dismiss in ErrorSlab; here it is relabeled and posts Start
        // instead.
        val button = ui.messageLayout.button
        button.textResource = R.string.passport_am_choose_another_account
        button.onClick {
            wishSource.postWish(BouncerAction2.Start)
        }
    }
}
