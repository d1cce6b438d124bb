package app.update

import com.google.android.play.core.appupdate.AppUpdateInfo

/**
 * Keeps the Play AppUpdateInfo so startUpdate can use it again.
 */
class GmsUpdateInfo(val appUpdateInfo: AppUpdateInfo): UpdateInfo {

    /**
     * Read once, at construction.
     */
    override val buildId = appUpdateInfo.availableVersionCode()

    // An update is available with flexible updates allowed, or an update is already in progress.
    override val isUpdateAvailable: Boolean
        get() = appUpdateInfo.updateAvailability() == 2 && appUpdateInfo.isUpdateTypeAllowed(0) || appUpdateInfo.updateAvailability() == 3

}
