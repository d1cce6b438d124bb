/*
 * Registers the cashback web app route and creates its screen. The facade wraps the base web app
 * facade in a RegisteredFacade together with the component's dateFormatter.
 */
package app.cashback

import android.os.Bundle
import android.view.LayoutInflater
import app.di.AppComponent3
import app.webapp.WebAppController
import app.webapp.WebAppScreen
import com.zennolix.android.model.webapp.RegisteredFacade
import com.zennolix.android.model.webapp.WebAppFacade
import com.zennolix.android.ui.common.base.RootUi
import navigation.StackEntry

class CashbackController(bundle: Bundle = Bundle()) : WebAppController(bundle) {

  override val routeKey = "@zennolix/cb"

  override val uiClass = CashbackScreen::class.java

  override fun createFacade(module: AppComponent3) = RegisteredFacade(super.createFacade(module), module.dateFormatter)

  override fun createController(parentUi: RootUi, facade: WebAppFacade, inflater: LayoutInflater, stackEntry: StackEntry, navigationResult: Any?): WebAppScreen {
    // The pending navigation result is delivered before the screen is built, so it is passed on on
    // every screen creation, even one that returns to this route.
    deliverResult(navigationResult)
    return CashbackScreen(this, stackEntry, parentUi, inflater, facade)
  }
}
