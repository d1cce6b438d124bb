package com.yandex.passport.internal.entities

import android.content.pm.PackageManager
import android.util.Base64
import java.security.MessageDigest

/**
 * What the SDK reads of an installed application: its signing certificate's SHA-256 fingerprint
 * and the language of its resources.
 */
class AppInfoResolver private constructor(val fingerprint: String) {

    fun hasSameSignature(other: AppInfoResolver): Boolean = fingerprint == other.fingerprint

    companion object {

        @Suppress("DEPRECATION")
        fun create(packageManager: PackageManager, packageName: String): AppInfoResolver {
            val signature = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures[0]
            val digest = MessageDigest.getInstance("SHA-256").digest(signature.toByteArray())
            return AppInfoResolver(Base64.encodeToString(digest, Base64.NO_WRAP))
        }

        @Suppress("DEPRECATION")
        fun getAppLanguage(packageManager: PackageManager, packageName: String): String =
            packageManager.getResourcesForApplication(packageName).configuration.locale.language
    }
}
