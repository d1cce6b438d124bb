/*
 * Reads each remaining value as a JSON-encoded string, decodes it with the adapter, and collects
 * the results into a list that is passed to transform. An entry that fails to decode, or decodes
 * to null, is skipped so the rest of the feature still parses. When reporting is enabled, each
 * skipped entry is logged with the feature name and its raw text.
 */
package app.features

import android.util.Log
import com.zennolix.android.model.calibrator.Features2
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import app.functions.Function2
import app.util.CrashLogger
import app.util.describeThrowable
import okio.Buffer

class ListFeatureParser<T>(
    featureName: String,
    private val adapter: JsonAdapter<T>,
    private val transform: Function2<Features2, List<T>, Features2?>
) : FeatureParser(featureName) {
    override fun parse(jsonReader: JsonReader, features: Features2): Features2? {
        val jsonBuffer = Buffer()
        val list: MutableList<T> = mutableListOf()
        while (jsonReader.hasNext()) {
            val json = jsonReader.nextString()
            try {
                jsonBuffer.writeUtf8(json)
                val value = adapter.fromJson(jsonBuffer)
                if (value == null) {
                    throw JsonDataException("unexpected null value")
                }
                list.add(value)
            } catch (e: Throwable) {
                if (CrashLogger.isReportingEnabled()) {
                    val message = "invalid format for feature $featureName: ${e.describeThrowable()}\n$json"
                    Log.e("Lessy", CrashLogger.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " + message)
                }
            } finally {
                // Clearing here lets one buffer be reused for every entry; otherwise the next
                // entry would be parsed after leftover bytes from this one.
                jsonBuffer.clear()
            }
        }
        return transform(features, list)
    }
}
