/*
 * Pairs a configured handler with its raw JSON params string.
 */
package com.zennolix.android.model.barcode

import com.zennolix.android.dto.ScannerConfig

internal class HandlerBinding internal constructor(
    val handler: ScannerConfig.Strategy.Handler,
    val paramsJson: String,
)
