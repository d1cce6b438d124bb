/*
 * Routes three web cart calls by name: "cart.all" returns the offer ids of active cart items as
 * JSON, while "cart.add" and "cart.remove" take a uuid and answer true or false. A missing or
 * empty-id uuid throws an invalid-params error carrying false. A parameter parse error yields one
 * carrying null for "cart.all" and false for the other calls.
 */
package com.zennolix.android.model.webapp.handler

import io.reactivex.Maybe
import io.reactivex.Single
import app.cart.CartItem2
import app.cart.Offer2
import app.di.AppDependencies
import app.webview.StringProperty
import app.recycler.PresenterExecutors
import app.util.CrashLogger
import app.util.describeThrowable as describe
import app.webview.JsonText
import app.webview.JsonValue
import com.zennolix.android.model.entity.Entity2
import com.zennolix.android.model.toUuid
import com.zennolix.android.model.uuidToString
import com.zennolix.platform.JsInvalidParamsException
import okio.ByteString
import webstorage.JsonSerializer

class CartHandler(
    cartModule: AppDependencies,
    private val jsonConverter: JsonSerializer,
    private val schedulerProvider: PresenterExecutors
) : HandlerGroup<CartHandler.CartParams>({ CartParams() }) {

    private val cartInteractor = cartModule.catalogRepo
    private val searchRepository = cartModule.syncRepo

    // Active means neither user-entered nor checked; only these items appear in "cart.all".
    private fun checkOfferActive(item: CartItem2) = !item.isUser && !item.isChecked

    // Returns the first unchecked item with this offer id, or null; add and remove both look items
    // up this way.
    private fun findCartItem(offerId: ByteString) = cartInteractor.getItems().firstOrNull {
        !it.isChecked && it.offerId == offerId
    }

    private fun loadOffer(offerId: ByteString) = searchRepository.fetchOffer(offerId.uuidToString())

    private fun addOfferToCart(offer: Offer2): JsonValue = cartInteractor.updateItem(offer, null, null, true)
        .let {
            JsonText.TrueValue
        }

    private fun logAddItemError(e: Throwable) {
        CrashLogger.d {
            "addItemSingle error=${e.describe()}"
        }
    }

    // An offer already in the cart answers true at once without fetching. Otherwise fetching and
    // adding run on the background scheduler, and any failure is logged and becomes false, so this
    // Single does not error.
    private fun addItem(offerId: ByteString): Single<JsonValue> =
        if (findCartItem(offerId) != null) {
            Single.just<JsonValue>(JsonText.TrueValue)
        } else {
            Single.fromCallable { loadOffer(offerId) }
                .map(::addOfferToCart)
                .doOnError(::logAddItemError)
                .onErrorReturnItem(JsonText.FalseValue)
                .subscribeOn(schedulerProvider.backgroundScheduler)
        }

    // Hands updateItem a copy of the found item with count 1 and false as the last argument.
    // Answers false when no unchecked item has this offer id.
    private fun removeItem(offerId: ByteString): Single<JsonValue> =
        findCartItem(offerId)
            ?.copy(count = 1)
            ?.let {
                cartInteractor.updateItem(null, null, it, false)
                Single.just<JsonValue>(JsonText.TrueValue)
            } ?: Single.just<JsonValue>(JsonText.FalseValue)

    override fun onParseParamsError(method: String, e: Throwable): Exception = if (method == "cart.all") {
        JsInvalidParamsException(JsonText.NullValue)
    } else {
        JsInvalidParamsException(JsonText.FalseValue)
    }

    override fun registerHandlers(context: HandlerGroup.HandlerRegistry<CartParams>) {
        context.handlers["cart.all"] = {
            try {
                val items = cartInteractor.getItems()
                    .mapNotNullTo(LinkedHashSet<String>()) { if (checkOfferActive(it)) it.offerId.uuidToString() else null }
                Maybe.just(JsonText(jsonConverter.toJson(items)))
            } catch (e: Throwable) {
                Maybe.error(e)
            }
        }
        context.handlers["cart.add"] = {
            it?.uuid?.let { addItem(it).toMaybe() } ?: throw JsInvalidParamsException(JsonText.FalseValue)
        }
        context.handlers["cart.remove"] = {
            it?.uuid?.let { removeItem(it).toMaybe() } ?: throw JsInvalidParamsException(JsonText.FalseValue)
        }
    }

    class CartParams : BaseHandler.HandlerParams {
        private val uuidProperty = StringProperty("uuid")
        override val properties = listOf(uuidProperty)

        /**
         * The empty id is treated as absent, so add and remove reject it the same way as a missing
         * uuid.
         */
        val uuid: ByteString? get() = uuidProperty.value?.toUuid()?.let {
            if (it != Entity2.EMPTY_ID) it else null
        }
    }
}
