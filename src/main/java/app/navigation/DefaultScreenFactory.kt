/*
 * Supplies the onboarding hello screen as a GeoPickerTutorialController, whatever features are
 * passed in.
 */
package app.navigation

import com.zennolix.android.model.calibrator.Features2
import com.zennolix.android.ui.common.base.ScreenController
import tutorial.GeoPickerTutorialController

class DefaultScreenFactory : OnboardingRouter.HelloControllerProvider {
  override fun createHelloScreen(features: Features2): ScreenController = GeoPickerTutorialController()
}
