/*
 * Connects seven "cart.*" method calls from the web page to the cart repository. Each call returns
 * a JSON result, completes with no result, or fails. handle first waits for getCurrentSync to
 * complete. dispatch then decodes the params into Params, sends the call by method name to a
 * private operation and wraps what comes back: JSON text becomes Maybe.just, null becomes
 * Maybe.empty, and the two count-changing operations pass their Completable on as a Maybe.
 * Exceptions thrown while dispatching are logged when CrashLogger logging is enabled and are
 * returned as Maybe.error. Cart items are matched either by meta id plus checked state
 * (findMatchingItem) or by a key string (findItemByKey).
 */
package com.zennolix.android.model.webapp.handler

import io.reactivex.Completable
import io.reactivex.Maybe
import android.util.Log
import app.cart.CartItem2
import app.di.AppDependencies
import app.util.CrashLogger
import app.util.causeChain
import app.webview.JsHandler
import app.webview.JsonText
import app.webview.JsonValue as JsonRepresentable
import com.zennolix.android.model.DateUtils2 as TimeSource
import com.zennolix.android.model.cart.datasync.DataSyncCartItem
import com.zennolix.android.model.cart.datasync.DataSyncCustomCartItem
import com.zennolix.android.model.toUuid
import com.zennolix.android.model.webapp.WebAppBridge
import com.zennolix.platform.JsInvalidParamsException
import com.squareup.moshi.JsonClass
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import okio.Buffer

class SplCartHandler(
    cartModule: AppDependencies,
    moshi: Moshi,
    private val time: TimeSource
) : JsHandler, WebAppBridge.MethodFilter {
    private val cartRepository = cartModule.catalogRepo
    private val cartSyncInteractor = cartModule.offersRepo
    private val itemMapper = cartModule.discountsRepo
    /**
     * The adapters are built on first use. The two item adapters call serializeNulls, so null
     * fields are written as explicit JSON nulls instead of being left out.
     */
    private val paramsAdapter by lazy { moshi.adapter(Params::class.java) }
    private val cartItemAdapter by lazy { moshi.adapter(DataSyncCartItem::class.java).serializeNulls() }
    private val customItemAdapter by lazy { moshi.adapter(DataSyncCustomCartItem::class.java).serializeNulls() }
    /**
     * Every name here needs a matching branch in dispatch. Any other name falls to the else branch
     * and fails with IllegalStateException.
     */
    private val methodNames = listOf(
        "cart.items",
        "cart.addItem",
        "cart.removeItems",
        "cart.setCheckStatus",
        "cart.addCustomItem",
        "cart.renameCustomItem",
        "cart.setCount"
    )

    override val methods get() = methodNames

    /**
     * description is required, and checked defaults to false when it is absent. The result is the
     * created item, serialized with the custom-item adapter.
     */
    private fun addCustomItem(params: Params): JsonRepresentable? {
        val title = params.description ?: throwMissingParam("description")
        val checked = params.checked ?: false
        val cartItem = cartRepository.createItem(title, checked)
        val json = customItemAdapter.toJson(DataSyncCustomCartItem(cartItem))
        return JsonText(json)
    }

    /**
     * Counts are merged. If the cart already holds a match with count 3 and the page sends count
     * 2, the built item gets count 5. refreshCartItems runs only when there was no match or the
     * match had count 0; otherwise the call completes at once.
     */
    private fun addItem(params: Params): Completable {
        val jsParams = params.item ?: throwMissingParam("item")
        val modItem = findMatchingItem(jsParams)
        val oldCount = modItem?.count ?: 0
        val item = itemMapper.buildCartItem(jsParams).let {
            if (oldCount > 0) it.copy(count = it.count + oldCount) else it
        }
        cartRepository.removeItem(item)
        return if (oldCount != 0) {
            Completable.complete()
        } else {
            itemMapper.refreshCartItems(listOf(item))
        }
    }

    /**
     * A match needs both the same meta UUID and the same checked flag, so a checked and an
     * unchecked entry for one meta id are never confused. Returns the first match in repository
     * order, or null.
     */
    private fun findMatchingItem(item: DataSyncCartItem): CartItem2? {
        val metaId = item.metaUuid.toUuid()
        val checked = item.checked
        return cartRepository.getItems().firstOrNull {
            it.isChecked == checked && it.metaId == metaId
        }
    }

    // A non-custom item whose meta id matches the key wins; otherwise the last custom item with that id.
    private fun findItemByKey(cartItems: List<CartItem2>, key: String): CartItem2? {
        if (cartItems.isEmpty()) return null

        val uuid = key.toUuid()
        var modItem: CartItem2? = null
        cartItems.forEach { item ->
            if (item.isUser) {
                if (item.id == key) modItem = item
            } else {
                if (item.metaId == uuid) {
                    // This return leaves findItemByKey itself, not only the lambda, so the scan
                    // stops at the first non-custom match.
                    return item
                }
            }
        }
        return modItem
    }

    /**
     * Items are split by isUser. Non-custom items for which fromCartItem returns null are dropped.
     * The result streams {"items":[...],"customItems":[...]} into a Buffer.
     */
    private fun listItems(): JsonRepresentable? {
        val cartItems = cartRepository.getItems()
        val dataSyncItems = ArrayList<DataSyncCartItem>()
        val userItems = ArrayList<DataSyncCustomCartItem>()
        cartItems.forEach { item ->
            if (item.isUser) {
                userItems.add(DataSyncCustomCartItem(item))
            } else {
                DataSyncCartItem.fromCartItem(item)?.let { dataSyncItems.add(it) }
            }
        }

        val bufferedSink = Buffer()
        val json = try {
            JsonWriter.of(bufferedSink).use { writer ->
                writer.beginObject()
                writer.name("items")
                writer.beginArray()
                dataSyncItems.forEach { item ->
                    item.offerStatusTransient = item.offerStatus(time)
                    cartItemAdapter.toJson(writer, item)
                }
                writer.endArray()
                writer.name("customItems")
                writer.beginArray()
                userItems.forEach { item ->
                    customItemAdapter.toJson(writer, item)
                }
                writer.endArray()
                writer.endObject()
            }
            // The buffer is read only after use has closed the writer, so the whole document is in
            // the buffer.
            bufferedSink.readUtf8()
        } finally {
            // Runs on failure too, so a partly written buffer is released either way.
            bufferedSink.clear()
        }
        return JsonText(json)
    }

    /**
     * Fails with JsInvalidParamsException when params is null, its JSON string is null, or the
     * JSON decodes to null. Malformed JSON throws from fromJson itself, and dispatch catches it.
     */
    private fun parseParams(params: JsonRepresentable?): Params = params?.toJsonString()
        ?.let { paramsAdapter.fromJson(it) }
        ?: throw JsInvalidParamsException(null)

    /**
     * uuids is required, and an empty list returns before the repository is read. Keys with no
     * matching item are dropped, duplicate matches collapse in the HashSet, and the set is passed
     * to addItems.
     */
    private fun removeItems(params: Params) {
        val keys = params.uuids ?: throwMissingParam("uuids")
        if (keys.isEmpty()) return

        val cartItems = cartRepository.getItems()
        keys.mapNotNullTo(HashSet(), { findItemByKey(cartItems, it) })
            .let(cartRepository::addItems)
    }

    /**
     * Only custom items with an exactly equal id are considered. An unknown id returns silently,
     * and renameItem is called only when the name actually changes.
     */
    private fun renameCustomItem(params: Params) {
        val id = params.uuid ?: throwMissingParam("uuid")
        val name = params.name ?: throwMissingParam("name")
        val item = cartRepository.getItems().firstOrNull { it.isUser && it.id == id } ?: return
        if (item.description != name) {
            cartRepository.renameItem(item, name)
        }
    }

    /**
     * key and checked are both required. The repository is touched only when the item's current
     * state differs from the requested one, so sending the same request again does nothing.
     */
    private fun setCheckStatus(params: Params) {
        val key = params.key ?: throwMissingParam("key")
        val checked = params.checked ?: throwMissingParam("checked")
        findItemByKey(cartRepository.getItems(), key)?.let {
            if (it.isChecked != checked) {
                cartRepository.addItem(it)
            }
        }
    }

    /**
     * A negative count is treated as missing. Count 0 passes the matched item, if any, to addItems
     * and completes. Any other count replaces the count outright (count 4 stays 4, unlike addItem)
     * and refreshes only when there was no match.
     */
    private fun setItemCount(params: Params): Completable {
        val jsParams = params.item ?: throwMissingParam("item")
        val newCount = params.count?.takeIf { it >= 0 } ?: throwMissingParam("count")
        val modItem = findMatchingItem(jsParams)
        if (newCount == 0) {
            modItem?.let { cartRepository.addItems(setOf(modItem)) }
            return Completable.complete()
        }
        val item = itemMapper.buildCartItem(jsParams).copy(count = newCount)
        cartRepository.removeItem(item)
        return if (modItem != null) {
            Completable.complete()
        } else {
            itemMapper.refreshCartItems(listOf(item))
        }
    }

    /**
     * addItem and setCount return directly, so their Completable skips the Maybe wrapping below.
     * Errors emitted later by that Completable are not logged here, only exceptions thrown while
     * building it.
     */
    private fun dispatch(method: String, params: JsonRepresentable?): Maybe<out JsonRepresentable> {
        return try {
            val result = when (method) {
                "cart.items" -> listItems()
                "cart.addItem" -> return addItem(parseParams(params)).toMaybe()
                "cart.removeItems" -> {
                    removeItems(parseParams(params))
                    null
                }
                "cart.setCheckStatus" -> {
                    setCheckStatus(parseParams(params))
                    null
                }
                "cart.renameCustomItem" -> {
                    renameCustomItem(parseParams(params))
                    null
                }
                "cart.addCustomItem" -> addCustomItem(parseParams(params))
                "cart.setCount" -> return setItemCount(parseParams(params)).toMaybe()
                else -> throw IllegalStateException()
            }
            result?.let { Maybe.just(it) } ?: Maybe.empty()
        } catch (e: Throwable) {
            val logger = CrashLogger
            if (logger.isLoggingEnabled()) {
                // The log line joins the method name, the exception's cause chain, a tag taken
                // from a fresh Throwable and the current thread name.
                val message = method + " error " + e.causeChain()
                Log.e("Lessy", logger.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " + message)
            }
            Maybe.error<JsonRepresentable>(e)
        }
    }

    /**
     * The defer means dispatch runs only after getCurrentSync completes, and runs again on each
     * subscription.
     */
    override fun handle(method: String, params: JsonRepresentable?) = cartSyncInteractor.getCurrentSync()
        .andThen(Maybe.defer { dispatch(method, params) })

    /**
     * True for every method except the two that produce a JSON result.
     */
    override fun isSilent(method: String) = method != "cart.items" && method != "cart.addCustomItem"

    /**
     * One shape serves every method. Each operation reads only its own fields and rejects null
     * required ones through throwMissingParam.
     */
    @JsonClass(generateAdapter = true)
    class Params(
        val item: DataSyncCartItem?,
        val description: String?,
        val uuids: List<String>?,
        val checked: Boolean?,
        val name: String?,
        val uuid: String?,
        val count: Int?,
        val key: String?
    )

    /**
     * The Nothing return type lets this stand on the right of ?:, so the left side is treated as
     * non-null afterwards.
     */
    private fun throwMissingParam(paramName: String): Nothing {
        throw JsHandlerError.missingParam(paramName)
    }
}
