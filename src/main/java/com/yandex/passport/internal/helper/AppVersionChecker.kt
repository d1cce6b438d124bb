/*
 * Compares the app version kept in preferences with the one reported for the installed app, and
 * records the newer one. It runs SSO bootstrap only when the stored version was below the
 * threshold. When SSO is disabled it stores 0, so a later check with SSO enabled treats any
 * positive app version as newer and bootstraps.
 */
package com.yandex.passport.internal.helper

import android.content.Context
import com.yandex.passport.internal.sso.SsoAccountsProvider
import com.yandex.passport.internal.sso.SsoDisabler
import com.yandex.passport.internal.storage.PreferenceStorage
import com.yandex.passport.internal.util.AppVersionProvider

class AppVersionChecker(
    private val context: Context,
    private val preferenceStorage: PreferenceStorage,
    private val ssoBootstrapHelper: SsoAccountsProvider,
    private val ssoDisabler: SsoDisabler
) {

    fun checkAppVersion() {
        if (ssoDisabler.isDisabled) {
            preferenceStorage.appVersion = 0
            return
        }

        val currentVersion = preferenceStorage.appVersion
        val versionFromManifest = AppVersionProvider.getAppVersion(context)
        // Equal or lower versions do nothing, so repeated calls after one update never bootstrap
        // twice.
        if (currentVersion < versionFromManifest) {
            // E.g. stored 65000 and app 71000 bootstraps, while stored 70000 and app 71000 only
            // updates the stored value.
            if (currentVersion < BROADCAST_ACCOUNTS_MIN_VERSION) {
                ssoBootstrapHelper.bootstrap()
            }
            preferenceStorage.appVersion = versionFromManifest
        }
    }

    companion object {
        /**
         * Client versions < 70000 use old bootstrap mechanism
         */
        private const val BROADCAST_ACCOUNTS_MIN_VERSION = 70000
    }
}
