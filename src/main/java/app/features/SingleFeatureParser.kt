/*
 * Requires exactly one string value, decodes it as JSON with the adapter and applies transform. A
 * decoding error is logged when reporting is enabled and leaves features unchanged. A null result
 * from the adapter or from transform also leaves features unchanged.
 */
package app.features

import android.util.Log
import com.zennolix.android.model.calibrator.Features2
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import app.functions.Function2
import app.util.CrashLogger
import okio.Buffer

class SingleFeatureParser<T>(
    featureName: String,
    private val adapter: JsonAdapter<T>,
    private val transform: Function2<Features2, T, Features2?>
) : FeatureParser(featureName) {
    override fun parse(jsonReader: JsonReader, features: Features2): Features2 {
        if (!jsonReader.hasNext())
            failFormat()
        val json = jsonReader.nextString()
        if (jsonReader.hasNext())
            failFormat()
        val jsonBuffer = Buffer().writeUtf8(json)
        val value = try {
            adapter.fromJson(jsonBuffer)
        } catch (e: Throwable) {
            if (CrashLogger.isReportingEnabled()) {
                val message = "invalid format for feature $featureName:\n$json"
                Log.e("Lessy", CrashLogger.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " + message)
            }
            null
        } finally {
            jsonBuffer.clear()
        }
        // Falling back to features keeps this method's return non-null, even though the base class
        // allows null.
        return if (value == null) features else transform(features, value) ?: features
    }
}
