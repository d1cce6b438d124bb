/*
 * Builds the User-Agent string from the app version, the OS version and the device model and build
 * id, computing it again on every read.
 */
package app.eats

import android.os.Build
import app.build.AppEnvironment
import util2.EmptyStrings

class UserAgentProvider(private val appEnvironment: AppEnvironment) {

  val deviceInfo: String get() = "Shopper/${appEnvironment.versionName} (Android ${appEnvironment.osVersion}; ${Build.MODEL} Build/${Build.ID})"

  val userAgent: String get() = "${EmptyStrings.emptyString()} $deviceInfo"

}
