/*
 * Exposes two web calls, "system.permissions.query" and "system.permissions.request", that take a
 * permission name and answer with a JSON object holding the state under "result". Both calls go
 * through PermissionInvoker, which maps the name to a WebAppPermission, runs the registered
 * function and turns its state or error into JSON. Query reads the state inside
 * uiDelegate.runOnUi, while request hands the page holder to the permission itself.
 */
package com.zennolix.android.model.webapp.handler

import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.subjects.SingleSubject
import app.webview.StringProperty
import app.util.causeChain
import app.webapp.PageHolder
import app.webapp.WebAppPermission
import app.webview.JsonText
import app.webview.JsonValue
import com.squareup.moshi.JsonWriter
import okio.Buffer

class SystemPermissionsHandler(
    private val uiDelegate: PageHolder
) : HandlerGroup<SystemPermissionsHandler.PermissionsParams>({ PermissionsParams() }) {

    class PermissionsParams : BaseHandler.HandlerParams {
        val nameProperty = StringProperty("name")
        override val properties = listOf(nameProperty)
    }

    private class PermissionInvoker(
        private val permissionFunc: (WebAppPermission) -> Single<WebAppPermission.State>
    ) : (PermissionsParams?) -> Maybe<out JsonValue> {

        override fun invoke(params: PermissionsParams?): Maybe<out JsonValue> {
            // A missing name gives a missing-param error. A name that is not exactly an enum
            // constant gives a DataError, because valueOf matches constant names exactly, case
            // included.
            return params?.nameProperty?.value?.let { stringName ->
                try {
                    val permissionName = WebAppPermission.valueOf(stringName)
                    // Any failure of the permission Single becomes an UnknownError carrying the
                    // cause chain text, with the original throwable set as its cause.
                    permissionFunc(permissionName)
                        .map(::toJsonResult)
                        .onErrorResumeNext(::toUnknownError)
                        .toMaybe()
                } catch (e: IllegalArgumentException) {
                    Maybe.error(JsHandlerError("DataError", "Unexpected permission name: $stringName"))
                }
            } ?: Maybe.error(JsHandlerError.missingParam("name"))
        }

        private fun toJsonResult(state: WebAppPermission.State): JsonText {
            // The writer is closed by use before the buffer is read, so the JSON is complete;
            // finally clears the buffer even if writing throws.
            val buffer = Buffer()
            try {
                JsonWriter.of(buffer).use { jsonWriter ->
                    jsonWriter.beginObject()
                    jsonWriter.name("result").beginObject()
                        .name("state").value(state.name)
                        .endObject()
                    .endObject()
                }
                return JsonText(buffer.readUtf8())
            } finally {
                buffer.clear()
            }
        }

        private fun toUnknownError(e: Throwable): SingleSource<JsonText> =
            Single.error(JsHandlerError("UnknownError", e.causeChain()).initCause(e))
    }

    private fun registerMethod(
        context: HandlerGroup.HandlerRegistry<PermissionsParams>,
        name: String,
        fn: (WebAppPermission) -> Single<WebAppPermission.State>
    ) {
        context.handlers[name] = PermissionInvoker(fn)
    }

    override fun registerHandlers(context: HandlerGroup.HandlerRegistry<PermissionsParams>) {
        registerMethod(context, "system.permissions.query") { permission ->
            // The state is read on the UI side and delivered through the subject
            val result = SingleSubject.create<WebAppPermission.State>()
            uiDelegate.runOnUi {
                result.onSuccess(permission.getState(parentUi.activity))
            }
            // The subject is returned before the UI block runs, so the caller's answer arrives
            // only once runOnUi executes it.
            result
        }
        registerMethod(context, "system.permissions.request") { permission ->
            permission.request(uiDelegate)
        }
    }
}
