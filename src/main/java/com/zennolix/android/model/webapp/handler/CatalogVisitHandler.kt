/*
 * Records a catalog visit reported by the saveCatalogVisit bridge call through
 * CatalogBadgeRepository.recordVisit on the injected scheduler, completing with no value. The ts
 * and retailerUuid parameters are required and are checked in that order, so only the first
 * missing one is named in the JsInvalidParamsException; shopUuid may be null.
 */
package com.zennolix.android.model.webapp.handler

import com.zennolix.android.model.CatalogBadgeRepository
import com.zennolix.android.model.webapp.WebAppBridge
import com.zennolix.platform.JsInvalidParamsException
import app.webview.JsProperty
import app.webview.LongProperty
import app.webview.StringProperty
import app.webview.JsonValue

class CatalogVisitHandler(private val scheduler: io.reactivex.Scheduler, private val catalogBadgeUseCase: CatalogBadgeRepository) : BaseHandler<CatalogVisitHandler.CatalogVisitParams>("saveCatalogVisit", { CatalogVisitHandler.CatalogVisitParams() }), WebAppBridge.MethodFilter {

    override fun createResult(method: String, params: CatalogVisitParams?): io.reactivex.Maybe<out JsonValue> {
        if (params == null) {
            return io.reactivex.Maybe.error(JsInvalidParamsException("params is null"))
        }
        val ts = params.ts.value
            ?: return io.reactivex.Maybe.error(JsInvalidParamsException("ts param is null"))
        val retailerUuid = params.retailerUuid.value
            ?: return io.reactivex.Maybe.error(JsInvalidParamsException("retailerUuid param is null"))
        val shopUuid = params.shopUuid.value
        // fromAction defers recordVisit until subscription, so nothing is recorded unless the
        // bridge subscribes.
        return io.reactivex.Completable.fromAction { catalogBadgeUseCase.recordVisit(ts, retailerUuid, shopUuid) }
            .toMaybe<JsonValue>()
            .subscribeOn(scheduler)
    }

    class CatalogVisitParams : BaseHandler.HandlerParams {
        val ts = LongProperty("ts")
        val shopUuid = StringProperty("shopUuid")
        val retailerUuid = StringProperty("retailerUuid")
        override val properties: List<JsProperty>
            get() = listOf(ts, shopUuid, retailerUuid)
    }

    override fun isSilent(method: String): Boolean {
        // Only this handler's single method is silent; any other name returns false.
        return method == "saveCatalogVisit"
    }
}
