/*
 * Picks the promo screen type for a screen from its runtime class and pairs it with the given UUID
 * in a ScreenInfo.
 */
package com.zennolix.android.ui.dialogs

import app.cart.list.NewCartScreen2
import app.webapp.WebAppScreen
import app.webpage.WebPageUi
import com.zennolix.android.ui.barcodereader.BarcodeReaderUi
import com.zennolix.android.ui.common.base.BaseScreen
import com.zennolix.android.ui.home.HomeScreen
import com.zennolix.android.ui.map.MapScreen
import com.zennolix.android.ui.mosaic.MosaicPage2
import java.util.UUID

object DialogHolderFactory {
    /**
     * The first matching branch wins. Any screen that matches no branch gets
     * DefaultPromoScreen.
     */
    fun createDialogHolder(uiUuid: UUID, childUi: BaseScreen): ScreenInfo {
        return when {
            childUi is HomeScreen -> ScreenInfo(uiUuid, FirstPromoScreen())
            childUi is MapScreen -> ScreenInfo(uiUuid, SecondPromoScreen())
            childUi is NewCartScreen2 -> ScreenInfo(uiUuid, PromoDialog())
            childUi is BarcodeReaderUi -> ScreenInfo(uiUuid, PromoDialogScreen())
            // A WebPageUi matches only if a state controller, created anew on each call, reports
            // full screen. Otherwise it falls through to the later branches and, unless it also
            // matches one of them, gets DefaultPromoScreen.
            childUi is WebPageUi && childUi.createStateController().isFullScreenEnabled -> ScreenInfo(uiUuid, FallbackPromoScreen())
            // The slug and the enabled flag are read when this branch is taken, so later changes
            // to the screen do not reach the ScreenInfo.
            childUi is WebAppScreen -> ScreenInfo(uiUuid, SlugPromoScreen(childUi.webAppFacade.slug, childUi.isWebAppEnabled()))
            // A page that returns no promo screen gets DefaultPromoScreen, the same as the else
            // branch.
            childUi is MosaicPage2 -> childUi.getPromoScreen()?.let { ScreenInfo(uiUuid, NamedPromoScreen(it)) } ?: ScreenInfo(uiUuid, DefaultPromoScreen())
            else -> ScreenInfo(uiUuid, DefaultPromoScreen())
        }
    }
}
