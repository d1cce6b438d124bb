/*
 * Reads exactly one boolean and returns transform's result for it; an empty reader or any extra
 * value throws JsonDataException through failFormat.
 */
package app.features

import com.zennolix.android.model.calibrator.Features2
import com.squareup.moshi.JsonReader
import app.functions.Function2

class BooleanFeatureParser(
    featureName: String,
    private val transform: Function2<Features2, Boolean, Features2>
) : FeatureParser(featureName) {

    override fun parse(jsonReader: JsonReader, features: Features2): Features2 {
        if (!jsonReader.hasNext())
            failFormat()
        val value = jsonReader.nextBoolean()
        if (jsonReader.hasNext())
            failFormat()
        return transform(features, value)
    }
}
