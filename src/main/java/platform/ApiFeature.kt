package platform

import android.os.Build

/**
 * Platform features that come with an API level.
 */
enum class ApiFeature(private val minSdk: Int) {
    /** PendingIntent.FLAG_IMMUTABLE exists from API 23. */
    IMMUTABLE_PENDING_INTENT(Build.VERSION_CODES.M);

    fun isSupported(): Boolean = Build.VERSION.SDK_INT >= minSdk
}
