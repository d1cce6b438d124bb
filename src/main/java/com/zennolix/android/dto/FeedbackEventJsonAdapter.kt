/*
 * Reads and writes FeedbackEvent as a JSON object with eight keys. One string adapter serves the
 * three required names, and one list adapter serves both attribute lists. Parsing clears a bit in
 * mask0 for each defaulted property that was read. If all five defaulted properties were present,
 * the primary constructor is called directly. Otherwise a cached reflective default-argument
 * constructor receives the mask, so absent properties take their declared defaults.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FeedbackEventJsonAdapter(moshi: Moshi) : JsonAdapter<FeedbackEvent>() {
    @Volatile
    private var constructorRef: Constructor<FeedbackEvent>? = null
    /**
     * Each key's index here is also its bit position in mask0: slug 0, eventStart 1,
     * eventStartAttributes 2 (0x4), eventEnd 3, eventEndAttributes 4 (0x10), timeoutSeconds 5
     * (0x20), isNavigationEvent 6 (0x40), isSingleCheck 7 (0x80).
     */
    private val options: JsonReader.Options = JsonReader.Options.of("slug", "eventStart", "eventStartAttributes", "eventEnd", "eventEndAttributes", "timeoutSeconds", "isNavigationEvent", "isSingleCheck")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "slug")
    /**
     * One parameterized adapter serves both eventStartAttributes and eventEndAttributes. Each
     * element goes through the adapter Moshi resolves for FeedbackEventAttribute.
     */
    private val listAdapter: JsonAdapter<List<FeedbackEventAttribute>> = moshi.adapter(Types.newParameterizedType(List::class.java, FeedbackEventAttribute::class.java), emptySet(), "eventStartAttributes")
    /**
     * The boxed Int type lets a JSON null for timeoutSeconds through, matching the nullable
     * property.
     */
    private val integerAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaObjectType, emptySet(), "timeoutSeconds")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "isNavigationEvent")

    override fun fromJson(reader: JsonReader): FeedbackEvent {
        var slug: String? = null
        var eventStart: String? = null
        var eventStartAttributes: List<FeedbackEventAttribute>? = null
        var eventEnd: String? = null
        var eventEndAttributes: List<FeedbackEventAttribute>? = null
        var timeoutSeconds: Int? = null
        var isNavigationEvent = false
        // This false placeholder never reaches the object when the key is absent. Bit 0x80 stays
        // set, and the constructor substitutes its own default of true.
        var isSingleCheck = false
        // A cleared bit marks a defaulted property that was read; set bits fall back to the constructor's defaults
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> slug = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("slug", "slug", reader)
                1 -> eventStart = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eventStart", "eventStart", reader)
                2 -> {
                    eventStartAttributes = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eventStartAttributes", "eventStartAttributes", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> eventEnd = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eventEnd", "eventEnd", reader)
                4 -> {
                    eventEndAttributes = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eventEndAttributes", "eventEndAttributes", reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    // There is no null check here. An explicit null is accepted and still clears
                    // bit 0x20, which yields the same null as the default.
                    timeoutSeconds = integerAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    isNavigationEvent = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isNavigationEvent", "isNavigationEvent", reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    isSingleCheck = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isSingleCheck", "isSingleCheck", reader)
                    mask0 = mask0 and 0x80.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The five defaulted bits are 0x4+0x10+0x20+0x40+0x80 = 0xF4 = 244, and -1 with them
        // cleared is -245. This test holds only when every defaulted key was read, so the two list
        // casts cannot fail.
        if (mask0 == -245) {
            return FeedbackEvent(
                slug = slug ?: throw Util.missingProperty("slug", "slug", reader),
                eventStart = eventStart ?: throw Util.missingProperty("eventStart", "eventStart", reader),
                eventStartAttributes = eventStartAttributes as List<FeedbackEventAttribute>,
                eventEnd = eventEnd ?: throw Util.missingProperty("eventEnd", "eventEnd", reader),
                eventEndAttributes = eventEndAttributes as List<FeedbackEventAttribute>,
                timeoutSeconds = timeoutSeconds,
                isNavigationEvent = isNavigationEvent,
                isSingleCheck = isSingleCheck
            )
        }
        // The synthetic constructor takes the eight properties, then the Int mask, then the
        // marker. It is fetched once and kept in constructorRef.
        val localConstructor: Constructor<FeedbackEvent> = this.constructorRef
            ?: FeedbackEvent::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                List::class.java,
                String::class.java,
                List::class.java,
                Int::class.javaObjectType,
                Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The required strings are still checked here. Absent lists pass null with their bits set,
        // so the constructor substitutes empty lists. For example, a body with only slug,
        // eventStart and eventEnd leaves mask0 at -1.
        return localConstructor.newInstance(
            slug ?: throw Util.missingProperty("slug", "slug", reader),
            eventStart ?: throw Util.missingProperty("eventStart", "eventStart", reader),
            eventStartAttributes,
            eventEnd ?: throw Util.missingProperty("eventEnd", "eventEnd", reader),
            eventEndAttributes,
            timeoutSeconds,
            isNavigationEvent,
            isSingleCheck,
            mask0,
            null
        )
    }

    /**
     * Writes each of the eight keys in declaration order, including values equal to their
     * defaults.
     */
    override fun toJson(writer: JsonWriter, value: FeedbackEvent?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("slug")
        stringAdapter.toJson(writer, value.slug)
        writer.name("eventStart")
        stringAdapter.toJson(writer, value.eventStart)
        writer.name("eventStartAttributes")
        listAdapter.toJson(writer, value.eventStartAttributes)
        writer.name("eventEnd")
        stringAdapter.toJson(writer, value.eventEnd)
        writer.name("eventEndAttributes")
        listAdapter.toJson(writer, value.eventEndAttributes)
        writer.name("timeoutSeconds")
        integerAdapter.toJson(writer, value.timeoutSeconds)
        writer.name("isNavigationEvent")
        booleanAdapter.toJson(writer, value.isNavigationEvent)
        writer.name("isSingleCheck")
        booleanAdapter.toJson(writer, value.isSingleCheck)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(FeedbackEvent)"
}
