/*
 * Converts ConfigureDeepLink objects to and from JSON with Moshi, reading and writing seventeen
 * named fields. Reading walks the object once. It stores each recognised field in a local and
 * clears one bit of a mask for it. It then builds the result through the ordinary constructor when
 * every field was seen, or otherwise through a default-argument constructor found by reflection,
 * which receives the mask. Writing emits all seventeen fields in a fixed order, handing nested
 * values to child adapters obtained from the Moshi instance at construction, and the reflected
 * constructor is cached in a field shared between calls.
 */
package com.zennolix.android.model.devconfig

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ConfigureDeepLinkJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ConfigureDeepLink>() {
    /**
     * Name table for selectName; each name's position is both the when branch it selects and the
     * mask bit cleared when it is read, so expId is index 0 and bit 0, and endpoints is index 16
     * and bit 16. Reordering the names means changing both the branches and the bit constants.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "expId", "returnUri", "debugMode", "devDataSync", "webapps", "analytics", "ids", "environment",
        "simpleLaunch", "auth", "location", "analyticsDebug", "eventsFilter", "attrsFilter",
        "schemataRevision", "schemataHide", "endpoints"
    )

    /**
     * One String adapter serves all seven String fields, and booleanAdapter below serves the four
     * Boolean fields; the third argument is only the field name passed to the lookup, not a limit
     * on which fields may use the adapter.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "expId")
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "debugMode")
    private val webAppParamsAdapter: JsonAdapter<List<ConfigureDeepLink.WebAppParam>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, ConfigureDeepLink.WebAppParam::class.java),
            emptySet(),
            "webapps"
        )
    /**
     * Used for both analytics and ids, whose values are string-to-string maps.
     */
    private val stringMapAdapter: JsonAdapter<Map<String, String>> =
        moshi.adapter(
            Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                String::class.java
            ), emptySet(), "analytics"
        )
    /**
     * Typed as nullable because auth is stored without the null check the other fields get, so an
     * explicit JSON null is kept; locationParamAdapter below is treated the same way for location.
     */
    private val authParamAdapter: JsonAdapter<ConfigureDeepLink.AuthParam?> =
        moshi.adapter(
            ConfigureDeepLink.AuthParam::class.java,
            emptySet(), "auth"
        )
    private val locationParamAdapter: JsonAdapter<ConfigureDeepLink.LocationParam?> =
        moshi.adapter(
            ConfigureDeepLink.LocationParam::class.java,
            emptySet(), "location"
        )
    /**
     * Only attrsFilter uses this map, whose values may be of any JSON type.
     */
    private val anyMapAdapter: JsonAdapter<Map<String, Any>> =
        moshi.adapter(
            Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                Any::class.java
            ), emptySet(), "attrsFilter"
        )

    @Volatile
    private var constructorRef: Constructor<ConfigureDeepLink>? =
        null

    /**
     * Throws when a non-nullable field is present as JSON null; absent fields are not rejected
     * here but left to the constructor, which substitutes its own default for any parameter whose
     * mask bit is still set.
     */
    override fun fromJson(reader: JsonReader): ConfigureDeepLink {
        var expId: String? = null
        var returnUri: String? = null
        // Boolean locals start as false rather than null because reflective newInstance cannot
        // pass null for a primitive boolean parameter; when the field is absent its bit stays set,
        // so this placeholder is not the value used.
        var debugMode: Boolean? = false
        var devDataSync: Boolean? = false
        var webapps: List<ConfigureDeepLink.WebAppParam>? = null
        var analytics: Map<String, String>? = null
        var ids: Map<String, String>? = null
        var environment: String? = null
        var simpleLaunch: Boolean? = false
        var auth: ConfigureDeepLink.AuthParam? = null
        var location: ConfigureDeepLink.LocationParam? = null
        var analyticsDebug: Boolean? = false
        var eventsFilter: String? = null
        var attrsFilter: Map<String, Any>? = null
        var schemataRevision: String? = null
        var schemataHide: String? = null
        var endpoints: String? = null
        // All 32 bits start set; each field read clears its own bit, so bits 0 to 16 record which
        // of the seventeen fields were absent, while bits 17 to 31 always stay set.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the field's index in options, or -1 for a name not in the table.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped along with their whole value, so extra fields in
                    // the input are tolerated.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for a non-null field aborts parsing with an error naming the
                    // field and the reader's path. If a key appears twice, the later value
                    // overwrites the earlier one and clearing the bit again has no effect.
                    expId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "expId",
                        "expId",
                        reader
                    )
                    // 0xfffffffe is every bit but bit 0, so this clears bit 0 to mark expId as
                    // supplied; each later branch clears the bit matching its index, for example
                    // index 4 uses 0xffffffef for bit 4.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    returnUri = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("returnUri", "returnUri", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    debugMode =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "debugMode",
                            "debugMode",
                            reader
                        )
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    devDataSync =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "devDataSync",
                            "devDataSync",
                            reader
                        )
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    webapps =
                        webAppParamsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "webapps",
                            "webapps",
                            reader
                        )
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    analytics = stringMapAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "analytics",
                        "analytics",
                        reader
                    )
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    ids = stringMapAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "ids",
                        "ids",
                        reader
                    )
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    environment =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "environment",
                            "environment",
                            reader
                        )
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    simpleLaunch =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "simpleLaunch",
                            "simpleLaunch",
                            reader
                        )
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    // auth and location skip the null check: an explicit JSON null is stored and
                    // still clears the bit, so the result holds null rather than the constructor's
                    // default.
                    auth = authParamAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    location = locationParamAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    analyticsDebug =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "analyticsDebug",
                            "analyticsDebug",
                            reader
                        )
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    eventsFilter =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "eventsFilter",
                            "eventsFilter",
                            reader
                        )
                    mask0 = mask0 and 0xffffefff.toInt()
                }
                13 -> {
                    attrsFilter = anyMapAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "attrsFilter",
                        "attrsFilter",
                        reader
                    )
                    mask0 = mask0 and 0xffffdfff.toInt()
                }
                14 -> {
                    schemataRevision =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "schemataRevision",
                            "schemataRevision",
                            reader
                        )
                    mask0 = mask0 and 0xffffbfff.toInt()
                }
                15 -> {
                    schemataHide =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "schemataHide",
                            "schemataHide",
                            reader
                        )
                    mask0 = mask0 and 0xffff7fff.toInt()
                }
                16 -> {
                    endpoints =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "endpoints",
                            "endpoints",
                            reader
                        )
                    // Bit 16 is the last field's bit; no branch touches bits 17 to 31.
                    mask0 = mask0 and 0xfffeffff.toInt()
                }
            }
        }
        // Consumes the closing brace so the reader is left just after this object for whoever
        // called this adapter.
        reader.endObject()
        // 0xfffe0000 is the value with bits 0 to 16 all cleared, meaning every field was present,
        // which is also why the casts below cannot meet an unassigned null. Example: input with
        // only expId and returnUri leaves mask0 at 0xfffffffc, which fails this test and takes the
        // reflective path.
        if (mask0 == 0xfffe0000.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            return ConfigureDeepLink(
                expId = expId as String,
                returnUri = returnUri as String,
                debugMode = debugMode!!,
                devDataSync = devDataSync!!,
                webapps = webapps as List<ConfigureDeepLink.WebAppParam>,
                analytics = analytics as Map<String, String>,
                ids = ids as Map<String, String>,
                environment = environment as String,
                simpleLaunch = simpleLaunch!!,
                auth = auth,
                location = location,
                analyticsDebug = analyticsDebug!!,
                eventsFilter = eventsFilter as String,
                attrsFilter = attrsFilter as Map<String, Any>,
                schemataRevision = schemataRevision as String,
                schemataHide = schemataHide as String,
                endpoints = endpoints as String
            )
        } else {
            // Reads the cached field once into a local so the null check and the use see the same
            // value even if another thread writes the field meanwhile.
            @Suppress("UNCHECKED_CAST") val localConstructorRef = this.constructorRef
            // The parameter list is the seventeen field types in declaration order, with primitive
            // boolean for the four Boolean fields, followed by an Int for the mask and the marker
            // type that Kotlin's default-argument constructors take last.
            val localConstructor = localConstructorRef ?: ConfigureDeepLink::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                List::class.java,
                Map::class.java,
                Map::class.java,
                String::class.java,
                Boolean::class.javaPrimitiveType,
                ConfigureDeepLink.AuthParam::class.java,
                ConfigureDeepLink.LocationParam::class.java,
                Boolean::class.javaPrimitiveType,
                String::class.java,
                Map::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // Passes the parsed values, the mask telling the constructor which parameters to
            // replace with defaults, and null for the marker slot; reflective failures surface as
            // the exceptions Constructor.newInstance throws.
            return localConstructor.newInstance(
                expId, returnUri, debugMode, devDataSync, webapps, analytics, ids, environment, simpleLaunch,
                auth, location, analyticsDebug, eventsFilter, attrsFilter, schemataRevision, schemataHide, endpoints,
                mask0,
                null
            )
        }
    }

    /**
     * Writes every field, including auth and location even when they are null; a null
     * ConfigureDeepLink itself is rejected unless the adapter is wrapped with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value_: ConfigureDeepLink?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Key order follows the options table, so output always lists the seventeen keys in the
        // same order.
        writer.beginObject()
        writer.name("expId")
        stringAdapter.toJson(writer, value_.expId)
        writer.name("returnUri")
        stringAdapter.toJson(writer, value_.returnUri)
        writer.name("debugMode")
        booleanAdapter.toJson(writer, value_.debugMode)
        writer.name("devDataSync")
        booleanAdapter.toJson(writer, value_.devDataSync)
        writer.name("webapps")
        webAppParamsAdapter.toJson(writer, value_.webapps)
        writer.name("analytics")
        stringMapAdapter.toJson(writer, value_.analytics)
        writer.name("ids")
        stringMapAdapter.toJson(writer, value_.ids)
        writer.name("environment")
        stringAdapter.toJson(writer, value_.environment)
        writer.name("simpleLaunch")
        booleanAdapter.toJson(writer, value_.simpleLaunch)
        writer.name("auth")
        authParamAdapter.toJson(writer, value_.auth)
        writer.name("location")
        locationParamAdapter.toJson(writer, value_.location)
        writer.name("analyticsDebug")
        booleanAdapter.toJson(writer, value_.analyticsDebug)
        writer.name("eventsFilter")
        stringAdapter.toJson(writer, value_.eventsFilter)
        writer.name("attrsFilter")
        anyMapAdapter.toJson(writer, value_.attrsFilter)
        writer.name("schemataRevision")
        stringAdapter.toJson(writer, value_.schemataRevision)
        writer.name("schemataHide")
        stringAdapter.toJson(writer, value_.schemataHide)
        writer.name("endpoints")
        stringAdapter.toJson(writer, value_.endpoints)
        writer.endObject()
    }

    override fun toString(): String {
        // 39 is the exact length of the result: 21 characters of prefix, 17 for the class name and
        // 1 for the closing parenthesis.
        return buildString(39) {
            append("GeneratedJsonAdapter(").append("ConfigureDeepLink").append(')')
        }
    }
}
