/*
 * Collects every remaining value as a Long and passes the list, which may be empty, to transform.
 * A value that nextLong cannot read throws and ends parsing.
 */
package app.features

import com.zennolix.android.model.calibrator.Features2
import com.squareup.moshi.JsonReader
import app.functions.Function2

class LongListFeatureParser(
    featureName: String,
    private val transform: Function2<Features2, List<Long>, Features2?>
) : FeatureParser(featureName) {
    override fun parse(jsonReader: JsonReader, features: Features2): Features2? {
        val result: MutableList<Long> = mutableListOf()
        while (jsonReader.hasNext()) {
            result.add(jsonReader.nextLong())
        }
        return transform(features, result)
    }
}
