/*
 * Serves two manifest methods through HandlerGroup. "webapps.getManifest" returns the stored
 * encoding of one config looked up by name. "webapps.getManifests" returns all feature configs
 * combined into a single JSON object keyed by config name.
 */
package com.zennolix.android.model.webapp.handler

import com.zennolix.android.model.calibrator.Configs
import com.zennolix.platform.JsInvalidParamsException
import com.squareup.moshi.JsonWriter
import app.webview.StringProperty
import okio.Buffer
import app.util.writeRawValue
import app.webview.JsonText

class WebAppsHandler(private val configs: Configs) :
    HandlerGroup<WebAppsHandler.ManifestParams>({ WebAppsHandler.ManifestParams() }) {

    protected override fun registerHandlers(registry: HandlerGroup.HandlerRegistry<ManifestParams>) {
        registry.handlers["webapps.getManifest"] = {
            (it?.name?.value?.let {
                configs.loadConfigByName(it).map {
                    JsonText(it.encoding)
                }
            } ?: io.reactivex.Single.error(JsInvalidParamsException(errorData = null))).toMaybe()
        }
        registry.handlers["webapps.getManifests"] = {
            configs.loadFeatureConfigs().map { webAppConfigs ->
                val buf = Buffer()
                try {
                    JsonWriter.of(buf).use { writer ->
                        writer.beginObject()
                        // Sorting by name keeps the key order of the combined object the same from
                        // call to call.
                        for (config in webAppConfigs.sortedWith(Comparator { o1, o2 -> compareValues(o1.name, o2.name) })) {
                            writer.name(config.name)
                            // Each encoding is inserted as raw JSON under its config name, so it
                            // must already be valid JSON text.
                            writer.writeRawValue(JsonText(config.encoding))
                        }
                        writer.endObject()
                    }
                    JsonText(buf.readUtf8())
                } finally {
                    buf.clear()
                }
            }.toMaybe()
        }
    }

    class ManifestParams
    internal constructor(): BaseHandler.HandlerParams {
        val name = StringProperty("name")
        override val properties: List<StringProperty> = listOf(name)
    }
}
