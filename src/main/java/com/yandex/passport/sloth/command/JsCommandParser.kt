/*
 * Turns a JSON request string from the web side into a typed Command, or into a JsCommandException
 * carrying CommandError.UnknownMethod. The envelope is decoded into JsRequest. Its message is
 * matched against each method's methodName. For methods that carry a payload, the data field, kept
 * as raw JSON text, is decoded a second time into that method's own data class. When the envelope
 * decodes, errors keep its message and requestId; otherwise they carry "N/A" and an empty id.
 */
package com.yandex.passport.sloth.command

import app.log.LogLevel2
import app.log.Logger2
import com.yandex.passport.sloth.command.data.EulaCommandData
import com.yandex.passport.sloth.command.data.FinishWithUrlCommandData
import com.yandex.passport.sloth.command.data.GetOtpCommandData
import com.yandex.passport.sloth.command.data.ReadyCommandData
import com.yandex.passport.sloth.command.data.ReportConditionsMet
import com.yandex.passport.sloth.command.data.SamlSsoAuthCommandData
import com.yandex.passport.sloth.command.data.SaveLoginCommandData
import com.yandex.passport.sloth.command.data.SetPopupSizeCommandData
import com.yandex.passport.sloth.command.data.SocialAuthCommandData
import com.yandex.passport.sloth.command.data.StorePhoneNumberCommandData
import com.yandex.passport.sloth.command.data.XTokenCommandData
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.JsonTransformingSerializer
import com.yandex.xplat.common.fail
import util.either.Either

internal class JsCommandParser {
    /**
     * One lenient instance serves both the envelope and the payload decodes; extra fields the data
     * classes lack are skipped instead of failing.
     */
    private val json = Json {
        isLenient = true
        ignoreUnknownKeys = true
    }

    /**
     * Decoding errors are caught as IllegalArgumentException (which includes kotlinx
     * SerializationException); any RuntimeException while building a known method's command is
     * answered under the parsed request id.
     */
    fun parse(payload: String): Either<Command<*>, JsCommandException> = try {
        // version, message and requestId have no defaults, so a request missing any of them throws
        // a SerializationException, which the outer catch handles.
        val request = json.decodeFromString<JsRequest>(payload)
        // The match is an exact, case-sensitive comparison; if two entries shared a methodName,
        // the first in declaration order would win.
        val method = JsExternalCommandMethod.values().find { it.methodName == request.message }
        if (method == null) {
            Either.of<Command<*>, JsCommandException>(
                JsCommandException(request.message, request.requestId, CommandError.UnknownMethod)
            )
        } else {
            // SerializationException is a RuntimeException, so a bad payload is caught here rather
            // than by the outer catch, and the reply keeps the request's id.
            try {
                Either.of<Command<*>, JsCommandException>(buildCommand(method, request))
            } catch (e: RuntimeException) {
                if (Logger2.isEnabled()) {
                    Logger2.log(LogLevel2.ERROR, null, "Command parse error", e)
                }
                Either.of<Command<*>, JsCommandException>(
                    JsCommandException(request.message, request.requestId, CommandError.UnknownMethod)
                )
            }
        }
    } catch (e: IllegalArgumentException) {
        if (Logger2.isEnabled()) {
            Logger2.log(LogLevel2.ERROR, null, "Command parse error", e)
        }
        Either.of<Command<*>, JsCommandException>(
            JsCommandException("N/A", "", CommandError.UnknownMethod)
        )
    }

    private fun buildCommand(method: JsExternalCommandMethod, jsRequest: JsRequest): Command<*> {
        // No else branch, so every method needs an entry here. These methods take Unit, and any
        // data they send is ignored.
        val data: Any = when (method) {
            JsExternalCommandMethod.Stub,
            JsExternalCommandMethod.GetSms,
            JsExternalCommandMethod.DebugOnlyGetVerificationHashForSms,
            JsExternalCommandMethod.RequestLoginCredentials,
            JsExternalCommandMethod.RequestMagicLinkParams,
            JsExternalCommandMethod.GetPhoneRegionCode,
            JsExternalCommandMethod.RequestSavedExperiments,
            JsExternalCommandMethod.ShowDebugInfo,
            JsExternalCommandMethod.RequestPhoneNumberHint,
            JsExternalCommandMethod.Close,
            JsExternalCommandMethod.ChooseAccount,
            JsExternalCommandMethod.BeginChangePasswordFlow,
            JsExternalCommandMethod.PrimaryActionTriggered -> Unit

            // Each payload method needs a data field. A request without one fails in fail(...)
            // before any decoding is tried.
            JsExternalCommandMethod.Ready -> (jsRequest.data ?: fail("data must be not null")).let {
                json.decodeFromString<ReadyCommandData>(
                    string = it
                )
            }
            JsExternalCommandMethod.SaveLoginCredentials -> (jsRequest.data ?: fail("data must be not null")).let {
                json.decodeFromString<SaveLoginCommandData>(
                    string = it,
                )
            }
            JsExternalCommandMethod.SocialAuth -> (jsRequest.data ?: fail("data must be not null")).let {
                json.decodeFromString<SocialAuthCommandData>(
                    string = it,
                )
            }
            JsExternalCommandMethod.SamlSsoAuth -> (jsRequest.data ?: fail("data must be not null")).let {
                json.decodeFromString<SamlSsoAuthCommandData>(
                    string = it,
                )
            }
            JsExternalCommandMethod.SendMetrics -> (jsRequest.data ?: fail("data must be not null")).let {
                json.decodeFromString<ReportConditionsMet>(
                    string = it,
                )
            }
            JsExternalCommandMethod.StorePhoneNumber -> (jsRequest.data ?: fail("data must be not null")).let {
                json.decodeFromString<StorePhoneNumberCommandData>(
                    string = it,
                )
            }
            JsExternalCommandMethod.GetCustomEulaStrings -> (jsRequest.data ?: fail("data must be not null")).let {
                json.decodeFromString<EulaCommandData>(
                    string = it,
                )
            }
            JsExternalCommandMethod.SetPopupSize -> (jsRequest.data ?: fail("data must be not null")).let {
                json.decodeFromString<SetPopupSizeCommandData>(
                    string = it,
                )
            }
            JsExternalCommandMethod.GetXTokenClientId -> (jsRequest.data ?: fail("data must be not null")).let {
                json.decodeFromString<XTokenCommandData>(
                    string = it,
                )
            }
            JsExternalCommandMethod.GetOtp -> (jsRequest.data ?: fail("data must be not null")).let {
                json.decodeFromString<GetOtpCommandData>(
                    string = it,
                )
            }
            JsExternalCommandMethod.FinishWithUrl -> (jsRequest.data ?: fail("data must be not null")).let {
                json.decodeFromString<FinishWithUrlCommandData>(
                    string = it,
                )
            }
        }
        // The request's id travels with the command so a reply can be matched to its request.
        return Command(method = method, id = jsRequest.requestId, data = data)
    }

    /**
     * data defaults to null when the key is absent, which only matters for methods that require a
     * payload.
     */
    @Serializable
    private data class JsRequest(
        val version: Int,
        val message: String,
        val requestId: String,
        @Serializable(JsonStringSerializer::class)
        val data: String? = null
    )

    /** Keeps the raw JSON of the element as a string. */
    private object JsonStringSerializer : JsonTransformingSerializer<String>(String.serializer()) {
        /**
         * Re-serializes whatever element was sent. An object {"x": 1} becomes the text {"x":1},
         * and a JSON string "abc" keeps its quotes, which the later decode into a data class must
         * accept.
         */
        override fun transformDeserialize(element: JsonElement): JsonElement {
            return JsonPrimitive(element.toString())
        }
    }
}
