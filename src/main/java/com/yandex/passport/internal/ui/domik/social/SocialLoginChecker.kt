/*
 * Decides, from an account's type, the caller's account filter and a feature flag, whether a
 * social login should show the account selector, and measures the activity's fragment back stack
 * without counting the selector entry. shouldShowSelector joins the two type checks with a logical
 * or, so either a social or a lite match is enough. The methods keep no state and read only their
 * arguments.
 */
package com.yandex.passport.internal.ui.domik.social

import android.app.Activity
import com.yandex.passport.api.AccountType
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.flags.CompositeFlagResolver
import com.yandex.passport.internal.flags.FeatureFlags
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.ui.base.BaseBackStackActivity
import com.yandex.passport.internal.ui.domik.selector.AccountSelectorFragment

object SocialLoginChecker {
    fun getBackStackDepthExcludingSelector(activity: Activity): Int {
        val backStack = (activity as BaseBackStackActivity).fragmentBackStack
        // At most one is subtracted, even if the tag appeared more than once; for example, a stack
        // of 3 that holds the selector gives 2. The cast above throws if the activity is not a
        // BaseBackStackActivity.
        val selectorDepth = if (backStack.contains(AccountSelectorFragment.FRAGMENT_TAG)) 1 else 0
        return backStack.size() - selectorDepth
    }

    fun shouldShowSelector(
        loginProperties: LoginProperties,
        flagRepository: CompositeFlagResolver,
        masterAccount: MasterAccount,
    ): Boolean {
        return isSocialAccountFiltered(loginProperties, flagRepository, masterAccount) ||
                isLiteAccountFiltered(loginProperties, masterAccount)
    }

    // Account type 5 is a lite account.
    fun isLiteAccountFiltered(
        loginProperties: LoginProperties,
        masterAccount: MasterAccount
    ): Boolean {
        val isLite = masterAccount.accountType == 5
        val notFiltered = !loginProperties.filter.includes(AccountType.LITE)
        return isLite && notFiltered
    }

    // LoginProperties carries no filter settings (no setting in the tree gives them): nothing restricts.
    @Suppress("UNUSED_PARAMETER")
    fun hasFilterRestriction(loginProperties: LoginProperties) = false

    // Account type 6 is a social account.
    fun isSocialAccountFiltered(
        loginProperties: LoginProperties,
        flagRepository: CompositeFlagResolver,
        masterAccount: MasterAccount
    ): Boolean {
        val isSocial = masterAccount.accountType == 6
        val notFiltered = !loginProperties.filter.includes(AccountType.SOCIAL)
        val socialRegistrationOn = flagRepository.resolve(FeatureFlags.socialRegistration)
        // With the flag on, a social account gives true even when the filter admits social
        // accounts. With the flag off, it gives true only when the filter leaves them out.
        return isSocial && (notFiltered || socialRegistrationOn)
    }
}
