/*
 * Reads every remaining value as a plain string, with no JSON decoding, and passes the list, which
 * may be empty, to transform; a null from transform is returned as is.
 */
package app.features

import com.zennolix.android.model.calibrator.Features2
import com.squareup.moshi.JsonReader
import app.functions.Function2

class StringListFeatureParser(
    featureName: String,
    private val transform: Function2<Features2, List<String>, Features2?>
) : FeatureParser(featureName) {
    override fun parse(jsonReader: JsonReader, features: Features2): Features2? {
        val list: MutableList<String> = mutableListOf()
        while (jsonReader.hasNext()) {
            val value = jsonReader.nextString()
            list.add(value)
        }
        return transform(features, list)
    }
}
