/*
 * Binds the roundabout state to its layout. It picks a logo slab from the account list branding,
 * puts it into the layout's slot, and sets up the close button. The three logo slabs come in
 * ready-made, and only the custom one receives data before it is inserted.
 */
package com.yandex.passport.internal.ui.bouncer.roundabout

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorvivex.darkside.dsl.views.onClick
import com.dorvivex.darkside.slab.BindableSlab
import com.dorvivex.darkside.slab.UiSlab
import com.yandex.passport.api.AccountListBranding
import com.yandex.passport.internal.ui.bouncer.BouncerWishSource
import com.yandex.passport.internal.ui.bouncer.model.BouncerAction2
import com.yandex.passport.internal.ui.bouncer.model.BouncerState2

internal class RoundaboutInnerSlab(
    override val ui: RoundaboutLayout,
    private val wishSource: BouncerWishSource,
    private val whiteLabelLogoSlab: WhiteLabelLogoSlab,
    private val yandexLogoSlab: YandexLogoSlab,
    private val customLogoSlab: CustomLogoSlab,
) : BindableSlab<ConstraintLayout, RoundaboutLayout, BouncerState2.Roundabout>() {

    override suspend fun performBind(data: BouncerState2.Roundabout) {
        val accountListProperties = data.loginProperties.visualProperties.accountListProperties

        // The when covers every branding case. Yandex and WhiteLabel match by equality, and Custom
        // matches by type, since it carries its own data.
        val slab: UiSlab<*, *> = when (accountListProperties.branding) {
            AccountListBranding.Yandex -> yandexLogoSlab
            AccountListBranding.WhiteLabel -> whiteLabelLogoSlab
            is AccountListBranding.Custom -> {
                // Bound before the insert below, so the custom slab already holds the branding it
                // shows.
                customLogoSlab.bind(accountListProperties.branding)
                customLogoSlab
            }
        }

        ui.slot.insert(slab)

        ui.closeButton.apply {
            // GONE rather than INVISIBLE, so a hidden button takes no layout space.
            visibility = if (accountListProperties.showCloseButton) View.VISIBLE else View.GONE
            // Clicking posts a Dismiss action to the wish source. The listener is set whether or
            // not the button is shown.
            onClick { wishSource.postWish(BouncerAction2.Dismiss) }
        }
    }
}
