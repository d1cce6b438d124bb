/*
 * Serves a fixed set of web bridge calls on user-owned lists and items, backed by
 * CyraVikRepository. handle waits for the current sync from cartSyncInteractor, then dispatch
 * routes on the method name. Parameters are read into DTOs with the Moshi adapters and passed to
 * the repository. Get calls answer with {"result":[rows]}, create calls with
 * {"result":[recordIds]}, and update or delete calls with an empty object. Every failure inside
 * dispatch becomes a Maybe error rather than a thrown exception.
 */
package com.zennolix.android.model.webapp.handler

import app.webview.JsonText
import io.reactivex.Maybe
import android.util.Log
import app.cart4.CartSyncCoordinator
import com.zennolix.android.data.CyraVikRepository
import com.zennolix.android.data.room.entity.usr.CyraVikListDb
import com.zennolix.android.dto.cart.own.CyraVikEntityUpdateDto
import com.zennolix.android.dto.cart.own.CyraVikItemCreateDto
import com.zennolix.android.dto.cart.own.CyraVikItemDto
import com.zennolix.android.dto.cart.own.CyraVikItemFilterDto
import com.zennolix.android.dto.cart.own.CyraVikItemUpdateDto
import com.zennolix.android.dto.cart.own.CyraVikListCreateDto
import com.zennolix.android.dto.cart.own.CyraVikListUpdateDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import app.di.AppDependencies
import app.util.CrashLogger as DebugLog
import app.util.causeChain
import app.webview.JsHandler
import app.webview.JsonValue as JsonData
import app.webview.JsonValue

class CyraVikWebHandler(cartModule: AppDependencies, moshi: Moshi) : JsHandler {

    /**
     * Both collaborators come from the same AppDependencies instance. Repository calls are made
     * only after the wait on cartSyncInteractor in handle.
     */
    private val cyraVikRepository: CyraVikRepository = cartModule.cartRepo
    private val cartSyncInteractor: CartSyncCoordinator = cartModule.offersRepo

    /**
     * Each adapter is lazy, so it is built on first use of its method and then reused for the
     * handler's lifetime.
     */
    private val cartListDbAdapter: JsonAdapter<CyraVikListDb> by lazy {
        moshi.adapter(CyraVikListDb::class.java)
    }
    private val cartItemAdapter: JsonAdapter<CyraVikItemDto> by lazy {
        moshi.adapter(CyraVikItemDto::class.java)
    }

    private val itemFilterAdapter: JsonAdapter<CyraVikItemFilterDto> by lazy {
        moshi.adapter(CyraVikItemFilterDto::class.java)
    }

    /**
     * Shared by own.lists.delete and own.items.delete; both expect a plain JSON array of record id
     * strings.
     */
    private val recordIdsAdapter: JsonAdapter<List<String>> by lazy {
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java))
    }
    private val createListsAdapter: JsonAdapter<List<CyraVikListCreateDto>> by lazy {
        moshi.adapter(Types.newParameterizedType(List::class.java, CyraVikListCreateDto::class.java))
    }
    private val updateListsAdapter: JsonAdapter<List<CyraVikListUpdateDto>> by lazy {
        moshi.adapter(Types.newParameterizedType(List::class.java, CyraVikListUpdateDto::class.java))
    }
    private val createItemsAdapter: JsonAdapter<List<CyraVikItemCreateDto>> by lazy {
        moshi.adapter(Types.newParameterizedType(List::class.java, CyraVikItemCreateDto::class.java))
    }
    private val updateItemsAdapter: JsonAdapter<List<CyraVikItemUpdateDto>> by lazy {
        moshi.adapter(Types.newParameterizedType(List::class.java, CyraVikItemUpdateDto::class.java))
    }
    private val updateEntitiesAdapter: JsonAdapter<List<CyraVikEntityUpdateDto>> by lazy {
        moshi.adapter(Types.newParameterizedType(List::class.java, CyraVikEntityUpdateDto::class.java))
    }

    /**
     * Must list the same names as the branches in dispatch; a name present in only one place
     * either reaches the "Unknown method" error or is never routed here.
     */
    private val supportedMethods = listOf(
            "own.lists.get",
            "own.lists.create",
            "own.lists.update",
            "own.lists.delete",
            "own.items.get",
            "own.items.create",
            "own.items.update",
            "own.items.delete",
            "own.entities.update"
    )

    override val methods: List<String> get() = supportedMethods

    /**
     * The repository call is made inside the block chained onto
     * cartSyncInteractor.getCurrentSync(), not directly, so no cart method runs before that wait.
     */
    override fun handle(method: String, params: JsonData?): Maybe<out JsonData> {
        // Maybe.defer delays dispatch until subscription, and andThen subscribes to it only after
        // the sync completes. If the sync fails, the error is passed on and no repository call is
        // made.
        return cartSyncInteractor.getCurrentSync().andThen(Maybe.defer {
            dispatch(method, params)
        })
    }

    /**
     * Takes no parameters; any params sent with own.lists.get are ignored.
     */
    private fun getLists(): JsonData {
        return itemListToJson(cyraVikRepository.getLists(), cartListDbAdapter)
    }

    /**
     * Missing params, or a JSON null that the adapter reads as null, raise missingParam("name").
     * The returned ids follow the order of the list the repository returns.
     */
    private fun createLists(params: JsonData?): JsonData {
        return toJsonResult(
                cyraVikRepository.createLists(
                        parseParams(createListsAdapter, params) ?: throw JsHandlerError.missingParam("name")
                ).map { it.recordId }
        )
    }

    private fun deleteLists(params: JsonData?) {
        cyraVikRepository.deleteLists(
                parseParams(recordIdsAdapter, params) ?: throw JsHandlerError.missingParam("recordId")
        )
    }

    /**
     * Unlike the other calls, absent params do not throw: a null filter is passed straight to the
     * repository.
     */
    private fun getItems(params: JsonData?): JsonData {
        return itemListToJson(
                cyraVikRepository.getItems(parseParams(itemFilterAdapter, params)),
                cartItemAdapter
        )
    }

    /**
     * Same shape as createLists, but the reported missing parameter is "listId".
     */
    private fun createItems(params: JsonData?): JsonData {
        return toJsonResult(
                cyraVikRepository.createItems(
                        parseParams(createItemsAdapter, params) ?: throw JsHandlerError.missingParam("listId")
                ).map { it.recordId }
        )
    }

    /**
     * Missing params are reported as missingParam("entityType"); the parsed list goes to the
     * repository unchanged.
     */
    private fun updateEntities(params: JsonData?) {
        cyraVikRepository.updateEntities(
                parseParams(updateEntitiesAdapter, params) ?: throw JsHandlerError.missingParam("entityType")
        )
    }

    private fun updateLists(params: JsonData?) {
        cyraVikRepository.updateLists(
                parseParams(updateListsAdapter, params) ?: throw JsHandlerError.missingParam("recordId")
        )
    }

    private fun deleteItems(params: JsonData?) {
        cyraVikRepository.deleteItems(
                parseParams(recordIdsAdapter, params) ?: throw JsHandlerError.missingParam("recordId")
        )
    }

    private fun updateItems(params: JsonData?) {
        cyraVikRepository.updateItems(
                parseParams(updateItemsAdapter, params) ?: throw JsHandlerError.missingParam("recordId")
        )
    }

    /**
     * Every exception thrown while routing or running a call is caught here and returned as
     * Maybe.error, so subscribers see failures as error signals. The else branch is caught by the
     * first catch like any other JsHandlerError.
     */
    private fun dispatch(method: String, params: JsonData?): Maybe<out JsonData> {
        return try {
            when (method) {
                "own.lists.get" -> Maybe.just(getLists())
                "own.lists.create" -> Maybe.just(createLists(params))
                "own.lists.update" -> {
                    updateLists(params)
                    Maybe.just(JsonText.EmptyObjectValue)
                }
                "own.lists.delete" -> {
                    deleteLists(params)
                    Maybe.just(JsonText.EmptyObjectValue)
                }
                "own.items.get" -> Maybe.just(getItems(params))
                "own.items.create" -> Maybe.just(createItems(params))
                "own.items.update" -> {
                    updateItems(params)
                    Maybe.just(JsonText.EmptyObjectValue)
                }
                "own.items.delete" -> {
                    deleteItems(params)
                    Maybe.just(JsonText.EmptyObjectValue)
                }
                "own.entities.update" -> {
                    updateEntities(params)
                    Maybe.just(JsonText.EmptyObjectValue)
                }
                else -> throw JsHandlerError("DataError", "Unknown method $method")
            }
        } catch (x: JsHandlerError) {
            // Logging happens only when DebugLog allows it; the JsHandlerError itself is passed on
            // unchanged.
            if (DebugLog.isLoggingEnabled()) {
                val message = "$method ${x.message}"
                // A fresh Throwable is used only to report the call site to DebugLog.extractClassTag.
                Log.e("Lessy", DebugLog.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " + message)
            }
            Maybe.error(x)
        } catch (thr: Throwable) {
            // The cause chain is computed outside the logging check because it also becomes the
            // errorMessage of the unknownError passed downstream.
            val details = thr.causeChain()
            if (DebugLog.isLoggingEnabled()) {
                val message = "$method error $details"
                Log.e("Lessy", DebugLog.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " + message)
            }
            // Non-handler failures, including parse errors thrown by Moshi's fromJson on malformed
            // input, reach the caller as unknownError with the original throwable attached.
            Maybe.error(JsHandlerError.unknownError(errorMessage = details, thr))
        }
    }

    /**
     * Example: ids ["a", "b"] produce {"result":["a","b"]}; an empty collection gives
     * {"result":[]}.
     */
    private fun toJsonResult(ids: Collection<String>): JsonData {
        return buildJsonBuffer {
            jsonObject {
                name("result")
                jsonArray {
                    ids.forEach { value(it) }
                }
            }
        }
    }

    /**
     * Returns null when params is null or when the adapter reads the JSON as null. Callers that
     * require input turn that null into missingParam.
     */
    private fun <T : Any> parseParams(adapter: JsonAdapter<T>, params: JsonData?): T? {
        val src: String? = params?.toJsonString()
        // note, fromJson might return null
        return src?.let(adapter::fromJson)
    }

    /**
     * Each row is written by its adapter straight into the array being built, with no intermediate
     * string per item. An empty list yields {"result":[]}.
     */
    private fun <T : Any> itemListToJson(data: List<T>, adapter: JsonAdapter<T>): JsonData {
        return buildJsonBuffer {
            jsonObject {
                name("result")
                jsonArray {
                    for (item in data) {
                        adapter.toJson(this, item)
                    }
                }
            }
        }
    }
}
