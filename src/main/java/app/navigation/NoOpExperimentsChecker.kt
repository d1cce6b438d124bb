/*
 * Checker whose isSkipped always returns false, for any experiments passed in.
 */
package app.navigation

import com.zennolix.android.model.Experiments

class NoOpExperimentsChecker : OnboardingRouter.ExperimentsChecker {

    override fun isSkipped(experiments: Experiments): Boolean {
        return false
    }
}
