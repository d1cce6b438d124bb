package keyer

import android.content.ContentResolver
import android.net.Uri
import bolt.util.ConfigurationUtils
import coil.request.Options

/**
 * Returns a cache key for a given [Uri].
 *
 * If the [Uri]'s scheme is ['android.resource'][ContentResolver.SCHEME_ANDROID_RESOURCE], the key is made of the
 * following components in the following order:
 *
 * * [Uri]
 * * Configuration Key
 */
class UriKeyer : Keyer<Uri> {

    override fun key(data: Uri, options: Options): String {
        // Only android.resource URIs get the configuration suffix, so one resource read under a
        // different configuration gets a different key.
        if (data.scheme != ContentResolver.SCHEME_ANDROID_RESOURCE) return data.toString()
        val configuration = options.context.resources.configuration
        return buildString {
            // [Uri].
            append(data.toString())
            // Configuration Key.
            append("-").append(ConfigurationUtils.key(configuration))
        }
    }
}
