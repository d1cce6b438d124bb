/*
 * Converts LoginCommand to and from a JSON object keyed by its property names, using separate
 * adapters for the strings, the boolean and the aliased AuthMethod type. fromJson clears one mask
 * bit per key seen and uses the plain constructor only when all five keys appeared. Otherwise a
 * cached reflective default-argument constructor fills in the declared defaults for the missing
 * ones. toJson writes all five keys in declaration order.
 */
package com.zennolix.android.dto

import app.auth.LoginProvider as AuthMethod
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LoginCommandJsonAdapter(moshi: Moshi) : JsonAdapter<LoginCommand>() {
    private val options = JsonReader.Options.of(
        "title",
        "fromScreen",
        "returnUri",
        "forceLogout",
        "authMethod"
    )

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "title")

    private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "forceLogout")

    private val authMethodAdapter = moshi.adapter<AuthMethod>(AuthMethod::class.java, emptySet(), "authMethod")

    @Volatile
    private var constructorRef: Constructor<LoginCommand>? = null


    override fun fromJson(reader: JsonReader): LoginCommand {
        var title: String? = null
        var fromScreen: String? = null
        var returnUri: String? = null
        // This initial false does not decide the result for an absent key: with bit 8 still set,
        // the constructor's own default replaces whatever value is passed.
        var forceLogout: Boolean? = false
        var authMethod: AuthMethod? = null
        // Bits 1, 2, 4, 8 and 16 map to title, fromScreen, returnUri, forceLogout and authMethod.
        // Reading all five gives -32. Reading only title and forceLogout gives -1 & ~1 & ~8 = -10,
        // so the other three take their defaults.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    fromScreen =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fromScreen", "fromScreen", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    returnUri = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("returnUri", "returnUri", reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    forceLogout =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("forceLogout", "forceLogout", reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    // Unlike the other keys, a JSON null is accepted here. Because the bit is
                    // still cleared, the explicit null is passed instead of the default.
                    authMethod = authMethodAdapter.fromJson(reader)
                    mask0 = mask0 and 16.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return if (mask0 == -32) {
            LoginCommand(title!!, fromScreen!!, returnUri!!, forceLogout!!, authMethod)
        } else {
            // The signature follows the property order, then the int mask and the marker. It is
            // cached in the volatile field after the first lookup.
            val constructorRef = this.constructorRef ?: LoginCommand::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                Boolean::class.javaPrimitiveType,
                AuthMethod::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                this.constructorRef = it
            }
            // The trailing null fills the marker parameter.
            constructorRef.newInstance(
                title,
                fromScreen,
                returnUri,
                forceLogout,
                authMethod,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: LoginCommand?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("fromScreen")
        stringAdapter.toJson(writer, value.fromScreen)
        writer.name("returnUri")
        stringAdapter.toJson(writer, value.returnUri)
        writer.name("forceLogout")
        booleanAdapter.toJson(writer, value.forceLogout)
        // The authMethod name is written before its value goes to the adapter, whether or not that
        // value is null.
        writer.name("authMethod")
        authMethodAdapter.toJson(writer, value.authMethod)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(LoginCommand)"
}
