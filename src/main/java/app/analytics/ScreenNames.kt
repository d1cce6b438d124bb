/*
 * Maps UI controllers and service types to fixed string names. screenName tests the controller's
 * type in order and returns the first match, or null when no branch applies. serviceName looks a
 * service up in a two-entry table and throws for any other value.
 */
package app.analytics

import app.cart.list.NewCartScreen
import app.welvofen.ShareController
import app.payment.ServiceType
import tutorial.HelloTutorialController
import app.webpage.WebPageController
import com.zennolix.android.model.eats.EatsIllegalServiceException
import com.zennolix.android.ui.barcodereader.BarcodeReaderController
import com.zennolix.android.ui.cities.CitiesController
import com.zennolix.android.ui.common.base.ScreenController
import com.zennolix.android.ui.home.HomeStateController
import com.zennolix.android.ui.login.LoginController
import com.zennolix.android.ui.map.MapController
import com.zennolix.android.ui.mosaic.MosaicScreen
import com.zennolix.android.ui.retailers.RetailerCatalogsController

object ScreenNames {
    fun screenName(controller: ScreenController): String? {
        // Branch order matters here. A WebPageController that is both what's new and has a deep
        // link ad context yields WhatsNewScreen, and one with neither falls through to null.
        return when {
            controller is HomeStateController -> "MainScreen"
            controller is HelloTutorialController -> "TutorialScreen"
            controller is CitiesController -> "CitiesScreen"
            controller is MapController -> "MapScreen"
            controller is LoginController -> "LoginScreen"
            controller is BarcodeReaderController -> "ScanScreen"
            controller is WebPageController && controller.isWhatsNew == true -> "WhatsNewScreen"
            controller is WebPageController && controller.deepLinkAdContext != null -> "BannerScreen"
            controller is MosaicScreen -> controller.screenName
            controller is RetailerCatalogsController -> "RetailerCatalogsScreen"
            controller is NewCartScreen -> "ShoppingList"
            controller is ShareController -> "SharedShoppingList"
            else -> null
        }
    }

    fun serviceName(service: ServiceType): String {
        // The map is rebuilt on each call, and a type other than GROCERY or EATS throws
        // EatsIllegalServiceException.
        return mapOf(
            ServiceType.GROCERY to "YaGrocery",
            ServiceType.EATS to "YaEats"
        ).getOrElse(service) { throw EatsIllegalServiceException(service) }
    }
}
