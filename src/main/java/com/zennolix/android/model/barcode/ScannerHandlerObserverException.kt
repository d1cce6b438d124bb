/*
 * An exception that carries the ScanError describing a failed scan.
 */
package com.zennolix.android.model.barcode

import app.analytics.ScanError

class ScannerHandlerObserverException(val errorType: ScanError) : Exception()
