/*
 * Routes JavaScript bridge calls to FavoriteStoresService and answers with JSON. For add and
 * remove, the incoming JSON is read through Moshi into Params, checked into a shop or retailer
 * target, and passed to the matching service method. For the list call, the service's shops and
 * retailers are mapped back into Params and written as one array. Errors are mapped by withJsError
 * into JsErrorException carrying false (or "[]" for the list) and are logged when logging is
 * enabled.
 */
package com.zennolix.android.model.webapp.handler

import android.util.Log
import com.zennolix.android.model.toUuid
import com.zennolix.android.model.uuidToString
import com.zennolix.android.model.entity.Entity2
import com.zennolix.android.model.entity.Retailer
import com.zennolix.android.model.entity.Shop
import com.zennolix.android.model.webapp.FavoriteStoresService
import com.zennolix.platform.JsErrorException
import com.zennolix.platform.JsInvalidParamsException
import com.squareup.moshi.JsonClass
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import app.util.CrashLogger as DebugLog
import app.util.stackTraceString
import app.webview.JsHandler
import app.webview.JsonText
import app.webview.JsonValue
import okio.ByteString
import io.reactivex.Maybe
import io.reactivex.MaybeSource

class FavoriteHandler(
    private val moshi: Moshi,
    private val favoriteInteractor: FavoriteStoresService
) : JsHandler {

    /**
     * Result of parseParams; because the class is sealed, the add and remove when expressions
     * cover both cases without an else branch.
     */
    private sealed class Target2 {
        class ShopTarget(val shopId: ByteString) : Target2()

        class RetailerTarget(val retailerId: ByteString) : Target2()
    }

    override val methods: List<String> = listOf(
        "favorite.all",
        "favorite.add",
        "favorite.remove"
    )

    /**
     * Unknown method names fail with IllegalStateException directly, without passing through
     * withJsError.
     */
    override fun handle(method: String, params: JsonValue?): Maybe<out JsonValue> {
        return when (method) {
            "favorite.all" -> listFavorites()
            "favorite.add" -> addFavorite(params)
            "favorite.remove" -> removeFavorite(params)
            else -> Maybe.error(IllegalStateException("method \"$method\" not found"))
        }
    }

    private fun addFavorite(params: JsonValue?): Maybe<JsonValue> {
        // A parse error is returned as an error Maybe right away, so it skips withJsError. Only
        // failures from the service call become JsErrorException(false), and success becomes true.
        val target = try {
            parseParams(params)
        } catch (e: JsInvalidParamsException) {
            return Maybe.error(e)
        }
        return when (target) {
            is Target2.ShopTarget -> favoriteInteractor.ensureShopFavorite(target.shopId)

            is Target2.RetailerTarget -> favoriteInteractor.ensureRetailerFavorite(target.retailerId)
        }.toSingleDefault<JsonValue>(JsonText.TrueValue)
            .toMaybe()
            .withJsError(JsonText.FalseValue)
    }

    private fun listFavorites(): Maybe<JsonText> {
        // Retailers come first in the output: with 2 retailers and 1 shop, the array has 3
        // entries, with both retailer entries ahead of the shop. An empty source gives "[]"
        // through switchIfEmpty, and an error also ends as "[]".
        return favoriteInteractor.observeFavorites()
            .map { (shops, retailers) ->
                retailers.map { Params(it) } + shops.map { Params(it) }
            }
            .map { moshi.adapter<Array<Params>>(Types.arrayOf(Params::class.java)).toJson(it.toTypedArray()) }
            .map { JsonText(it) }
            .switchIfEmpty(Maybe.just(JsonText("[]")))
            .withJsError(JsonText("[]"))
    }

    private fun removeFavorite(params: JsonValue?): Maybe<JsonValue> {
        // fromCallable runs parsing and the service call only on subscription, so a parse error
        // here, unlike in addFavorite, goes through withJsError.
        return Maybe.fromCallable<JsonValue> { doRemoveFavorite(params) }
            .withJsError(JsonText.FalseValue)
    }

    private fun doRemoveFavorite(params: JsonValue?): JsonValue {
        when (val target = parseParams(params)) {
            is Target2.ShopTarget -> favoriteInteractor.removeShopFavorite(target.shopId)

            is Target2.RetailerTarget -> favoriteInteractor.removeRetailerFavorite(target.retailerId)
        }
        // True is returned once the service call returns without throwing; its return value is not
        // used.
        return JsonText.TrueValue
    }

    // Any parsing or validation failure is reported to JS as invalid params.
    private fun parseParams(params: JsonValue?): Target2 {
        return try {
            // A null params value makes this chain null, which reaches the JsonDataException below
            // and so becomes invalid params.
            params?.let { paramsAdapter.fromJson(it.toJsonString()) }
                ?.let {
                    // retailerUuid is checked even for shop targets, so a shop request with a bad
                    // retailerUuid is rejected. An id equal to Entity2.EMPTY_ID counts as
                    // invalid.
                    val retailerUuid = it.params.retailerUuid.toUuid()
                        .takeIf { uuid -> uuid != Entity2.EMPTY_ID }
                        ?: throw IllegalArgumentException("params.retailerUuid: ${it.params.retailerUuid}")

                    // shopUuid is optional, but when present it is validated for retailer requests
                    // too, so a retailer request with a bad shopUuid is rejected.
                    val shopUuid = it.params.shopUuid?.let { shopUuid ->
                        shopUuid.toUuid()
                            .takeIf { uuid -> uuid != Entity2.EMPTY_ID }
                            ?: throw IllegalArgumentException("params.shopUuid: ${it.params.shopUuid}")
                    }

                    when (it.type) {
                        // A shop request needs shopUuid; without it, requireNotNull throws and the
                        // catch turns that into invalid params.
                        Params.Kind.shop -> Target2.ShopTarget(
                            requireNotNull(shopUuid) { "params.shopUuid is undefined" }
                        )

                        Params.Kind.retailer -> Target2.RetailerTarget(retailerUuid)
                    }
                }
                ?: throw JsonDataException("Required parameter 'type' is missing")
        } catch (e: Exception) {
            if (DebugLog.isLoggingEnabled()) {
                val stackTrace = stackTraceString(e)
                Log.e("Lessy", DebugLog.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " + stackTrace)
            }
            // Every caught exception, including JsonDataException from Moshi and
            // IllegalArgumentException from the checks above, is replaced by
            // JsInvalidParamsException carrying false, so the original cause reaches only the log.
            throw JsInvalidParamsException(JsonText.FalseValue)
        }
    }

    private fun <T> Maybe<T>.withJsError(errorData: JsonValue): Maybe<T> {
        return onErrorResumeNext { e: Throwable ->
            mapJsError(errorData, e)
        }
    }

    private fun mapJsError(errorData: JsonValue, e: Throwable): MaybeSource<Nothing> {
        // An existing JsErrorException passes through unchanged and is not logged. Any other error
        // is replaced by one carrying errorData, and only that case is logged.
        val jsError = e as? JsErrorException ?: JsErrorException(errorData).also {
            if (DebugLog.isLoggingEnabled()) {
                val stackTrace = stackTraceString(e)
                Log.e("Lessy", DebugLog.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " + stackTrace)
            }
        }
        return Maybe.error(jsError)
    }

    private val paramsAdapter by lazy {
        moshi.adapter(Params::class.java)
    }

    /**
     * Serves both as the request shape read by parseParams and as each entry written by
     * listFavorites.
     */
    @JsonClass(generateAdapter = true)
    data class Params(
        val type: Kind,
        val params: TypeParams
    ) {
        /**
         * With no custom adapter, Moshi matches enum constants by name, so JSON must send these
         * lowercase names; any other string fails parsing.
         */
        @JsonClass(generateAdapter = false)
        enum class Kind { shop, retailer }

        @JsonClass(generateAdapter = true)
        data class TypeParams(
            val retailerUuid: String,
            val shopUuid: String?
        )

        constructor(retailer: Retailer) : this(
            Kind.retailer,
            TypeParams(retailer.id.uuidToString(), shopUuid = null)
        )

        constructor(shop: Shop) : this(
            Kind.shop,
            TypeParams(
                retailerUuid = shop.retailer.id.uuidToString(),
                shopUuid = shop.id.uuidToString()
            )
        )

        override fun toString(): String {
            return when (type) {
                Kind.shop -> "shop(${params.shopUuid}, retailer=${params.retailerUuid})"
                Kind.retailer -> "retailer(${params.retailerUuid})"
            }
        }
    }
}
