/*
 * Reads and writes EatsPaymentOptions as JSON, mapping the snake_case names to the three
 * constructor parameters. Because payment_methods has a default, reading tracks in a bit mask
 * whether that key appeared. When it did not, the adapter calls Kotlin's default-argument
 * constructor through reflection so that the default empty list applies.
 */
package com.zennolix.android.dto.eats

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EatsPaymentOptionsJsonAdapter(moshi: Moshi) : JsonAdapter<EatsPaymentOptions>() {
    /**
     * Indices 0 to 2 here must line up with the selectName branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("payment_methods",
            "last_used_payment_method", "service_token")

    private val paymentMethodsAdapter: JsonAdapter<List<EatsPaymentMethod>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
                    EatsPaymentMethod::class.java), emptySet(), "paymentMethods")

    private val lastUsedPaymentMethodAdapter: JsonAdapter<EatsPaymentMethod?> =
            moshi.adapter(EatsPaymentMethod::class.java, emptySet(), "lastUsedPaymentMethod")

    private val serviceTokenAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "serviceToken")

    /**
     * Caches the reflected constructor. Volatile makes one thread's lookup visible to other
     * threads, and a race only means the lookup runs twice.
     */
    @Volatile
    private var constructorRef: Constructor<EatsPaymentOptions>? = null

    override fun toString(): String = "GeneratedJsonAdapter(${"EatsPaymentOptions"})"

    override fun fromJson(reader: JsonReader): EatsPaymentOptions {
        // Bit 0 is cleared once payment_methods is read; a set bit makes the constructor use its default.
        var bitSet = -1
        var paymentMethods: List<EatsPaymentMethod>?
        var lastUsedPaymentMethod: EatsPaymentMethod? = null
        var serviceToken: String? = null
        reader.beginObject()
        paymentMethods = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    // A present but null payment_methods is an error and does not fall back to the
                    // default.
                    paymentMethods = this.paymentMethodsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("paymentMethods",
                            "payment_methods", reader)
                    // Clearing bit 0 turns -1 into -2, which the check after the loop reads as
                    // meaning the list was supplied.
                    bitSet = bitSet and 1.inv()
                }
                1 -> lastUsedPaymentMethod = this.lastUsedPaymentMethodAdapter.fromJson(reader)
                2 -> serviceToken = this.serviceTokenAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: with payment_methods present, bitSet is -2 and the plain constructor runs. With
        // it absent, bitSet stays -1, so the list passed below is null and the set bit tells the
        // constructor to use emptyList() instead.
        return if (bitSet == -2) {
            EatsPaymentOptions(paymentMethods
                    ?: throw NullPointerException("null cannot be cast to non-null type kotlin.collections.List<com.zennolix.android.dto.eats.EatsPaymentMethod>"),
                    lastUsedPaymentMethod, serviceToken)
        } else {
            // The signature must mirror the class's parameters, followed by the int mask and the
            // marker, in that order.
            val localConstructor = this.constructorRef
                    ?: EatsPaymentOptions::class.java.getDeclaredConstructor(List::class.java,
                            EatsPaymentMethod::class.java, String::class.java,
                            Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            localConstructor.newInstance(paymentMethods, lastUsedPaymentMethod, serviceToken, bitSet,
                    null)
        }
    }

    /**
     * Names are written in the same order as the options list, each value through its own field
     * adapter.
     */
    override fun toJson(writer: JsonWriter, value: EatsPaymentOptions?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("payment_methods")
        this.paymentMethodsAdapter.toJson(writer, value.paymentMethods)
        writer.name("last_used_payment_method")
        this.lastUsedPaymentMethodAdapter.toJson(writer, value.lastUsedPaymentMethod)
        writer.name("service_token")
        this.serviceTokenAdapter.toJson(writer, value.serviceToken)
        writer.endObject()
    }
}
