package keyer

import coil.request.Options

/**
 * Generates keys for use as unique identifiers for a given piece of data.
 *
 * @param T the type of data to key.
 */
interface Keyer<in T : Any> {

    /**
     * Returns the string key for a given piece of data.
     */
    fun key(data: T, options: Options): String
}
