/*
 * Room type converter that stores a list of strings as a JSON string and reads it back; a null
 * input passes through as null without touching the adapter.
 */
package converters

import androidx.room.TypeConverter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

class StringListConverter {

    /**
     * The Moshi adapter is built on first use and then reused by both converter methods.
     */
    @Suppress("UNCHECKED_CAST")
    private val adapterLazy: Lazy<JsonAdapter<List<String>>> = lazy {
        val moshi = Moshi.Builder().build()
        moshi.adapter(List::class.java) as JsonAdapter<List<String>>
    }

    private fun listAdapter(): JsonAdapter<List<String>> = adapterLazy.value

    @TypeConverter
    fun stringToList(str: String?): List<String>? {
        return str?.let { listAdapter().fromJson(it) }
    }

    @TypeConverter
    fun listToString(list: List<String>?): String? {
        return list?.let { listAdapter().toJson(it) }
    }
}
