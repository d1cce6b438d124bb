/*
 * Base for parsers that read one named feature's JSON values and return an updated Features2;
 * failFormat always throws JsonDataException.
 */
package app.features

import com.zennolix.android.model.calibrator.Features2
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader

abstract class FeatureParser(val featureName: String) {
    abstract fun parse(jsonReader: JsonReader, features: Features2): Features2?

    protected fun failFormat(): Nothing = throw JsonDataException("unexpected feature format")
}
