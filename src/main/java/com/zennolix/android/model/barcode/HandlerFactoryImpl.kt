/*
 * Builds barcode handlers from a handler type, giving each one only the dependencies it uses.
 */
package com.zennolix.android.model.barcode

import app.analytics.AnalyticsTracker
import com.zennolix.android.model.MainActivityProvider
import com.zennolix.android.model.calibrator.Configs
import com.zennolix.android.ui.dialogs.InAppToZennolixDialogMapper
import com.squareup.moshi.Moshi
import app.receipts.ReceiptSender

internal class HandlerFactoryImpl(
    private val moshi: Moshi,
    private val metrics: AnalyticsTracker,
    private val configs: Configs,
    private val activityProvider: MainActivityProvider,
    private val receiptInteractor: ReceiptSender,
    private val inAppDialogMapper: InAppToZennolixDialogMapper,
) : BarcodeHandler.HandlerFactory {
    override fun create(
        handlerType: BarcodeHandler.HandlerType,
        barcodeType: BarcodeType?,
        params: Map<String, Any?>,
        paramsJson: String
    ): BarcodeHandler? = when (handlerType) {
        BarcodeHandler.HandlerType.Fns -> FnsHandler(metrics, receiptInteractor)
        // WebApp requires a string "name" param, which becomes the config name. If it is missing
        // or not a string, null is returned.
        BarcodeHandler.HandlerType.WebApp -> (params["name"] as? String)?.let { WebAppHandler(
            metrics,
            configs,
            it,
            barcodeType,
        ) }
        // InApp receives the raw params JSON rather than the parsed map.
        BarcodeHandler.HandlerType.InApp -> InAppHandler(
            moshi,
            metrics,
            paramsJson,
            activityProvider,
            inAppDialogMapper,
        )
        else -> null
    }
}
