/*
 * Serves the JavaScript bridge's single payment method by decoding method data from the call's
 * params, passing it to the payment controller, and wrapping the outcome as JSON. Missing or
 * unreadable data produces an immediate error response, and the controller is never called.
 * Controller failures are logged and turned into error responses. The returned Maybe therefore
 * carries failures as data and does not signal an error. PaymentResponse builds its JSON lazily
 * and writes either a result object or an error object.
 */
package com.zennolix.android.model.webapp.handler.payment

import com.squareup.moshi.JsonClass
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import io.reactivex.Maybe
import okio.Buffer
import app.payment2.PaymentRequestController
import app.util.CrashLogger
import app.util.describeThrowable
import app.webview.JsHandler
import app.webview.JsonValue

class PaymentHandler(
    moshi: Moshi,
    private val paymentCoordinator: PaymentRequestController
) : JsHandler {

    @JsonClass(generateAdapter = true)
    class Params(val methodData: List<PaymentMethodData>?)

    private val supportedMethods = listOf("payment.showUi")
    private val paramsAdapter by lazy { moshi.adapter(Params::class.java) }

    override val methods: List<String> get() = supportedMethods

    override fun handle(method: String, params: JsonValue?): Maybe<out JsonValue> {
        // Parse failures are logged and treated as missing data
        val paymentMethodData = params?.toJsonString()
            ?.let { json -> CrashLogger.catching { paramsAdapter.fromJson(json)?.methodData } }

        // A null params value, a parse failure and a params object without methodData all end up
        // here. An empty list is not null, so it still goes on to the controller.
        if (paymentMethodData == null) {
            val error = PaymentError(
                "NotSupportedError",
                "Invalid data provided"
            )
            return Maybe.just(PaymentResponse(null, error))
        }

        return paymentCoordinator.requestPayment(paymentMethodData)
            .toMaybe()
            .map { PaymentResponse(result = it, error = null) }
            .onErrorReturn { error ->
                CrashLogger.e { "$method error=${error.describeThrowable()}" }

                // A PaymentError passes through with its own name. Any other throwable becomes
                // UnknownError, and its class name is used when it has no message.
                val actualError = if (error is PaymentError) {
                    error
                } else {
                    val message = error.message ?: error.javaClass.name
                    PaymentError("UnknownError", message)
                }

                PaymentResponse(result = null, error = actualError)
            }
    }

    private val resultAdapter by lazy { moshi.adapter(PaymentResult::class.java) }

    private inner class PaymentResponse(
        val result: PaymentResult?,
        val error: PaymentError?
    ) : JsonValue {

        private val bodyJson: String by lazy {
            Buffer().use { buffer ->
                JsonWriter.of(buffer).use { writer ->
                    writer.beginObject()

                    // The result wins when both fields are set. When both are null, the body is
                    // just {}.
                    if (result != null) {
                        writer.name("result")
                        Buffer().use {
                            resultAdapter.toJson(it, result)
                            // The adapter's output is written as raw JSON from the buffer, so the
                            // result is nested as an object and not as a quoted string.
                            writer.value(it)
                        }
                    } else if (error != null) {
                        writer.name("error")
                        writer.beginObject()

                        writer.name("name")
                        writer.value(error.errorName)

                        writer.name("message")
                        writer.value(error.errorMessage)

                        writer.endObject()
                    }

                    writer.endObject()
                }
                // The buffer is read only after the writer's use block has closed it, so all
                // written output is in the buffer.
                buffer.readUtf8()
            }
        }

        override fun toJsonString(): String = bodyJson
    }
}
