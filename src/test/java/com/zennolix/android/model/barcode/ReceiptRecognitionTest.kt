package com.zennolix.android.model.barcode

import app.analytics.InputSource
import app.tracking.RecognitionContext
import barcode.FrameDecoder.BarcodeResult
import com.squareup.moshi.Types
import com.zennolix.android.App
import com.zennolix.android.dto.Check
import com.zennolix.android.dto.ScannerConfig
import com.zennolix.android.model.barcode.ScannerInteractor.Event
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

// What makes a scanned code a receipt: the scanner strategies of a JS ui.scanner call, parsed as the app parses
// them; only a code of the handler's type whose whole text matches its pattern goes to the receipt handler, which hands
// it to the receipt sender (held there while signed out); later codes wait until the scan is cancelled, and text typed
// for the receipt strategy goes to its handler even when it doesn't match.
@RunWith(RobolectricTestRunner::class)
class ReceiptRecognitionTest {
    private val component = (RuntimeEnvironment.getApplication() as App).getComponent()
    private val json = """[{"slug":"cb","title":"Receipt","sight":"square","iconUrl":"i","actionText":"Scan","hints":{},"help":{},
        "handling":[{"slug":"fns","handler":"fns","barcodeType":"qrcode","regexp":"t=\\d{8}T\\d{4}&s=[\\d.]+&fn=\\d{16}&i=\\d+&fp=\\d+&n=\\d"}]},
        {"slug":"auto","title":"Any code","sight":"square","iconUrl":"i","hints":{},"help":{}}]"""
    private val scan = object : RecognitionContext {
        override val strategy: String? = null
        override val duration: Int? = null
        override val inputType = InputSource.Scan
    }

    @Test
    fun onlyAWholeReceiptCodeReachesTheReceiptSender() {
        val strategies = component.moshi.adapter<List<ScannerConfig.Strategy>>(
            Types.newParameterizedType(List::class.java, ScannerConfig.Strategy::class.java)
        ).fromJson(json)!!
        val factory = HandlerFactoryImpl(component.moshi, component.metrics, component.appConfigs, component.activityProvider,
            component.favoritesStore, component.coreModule.dialogsIceCreamMachine)
        val scanner = ScannerInteractor(ScannerConfiguration.parseStrategies(strategies, json), factory)
        assertEquals(listOf("cb"), scanner.allStrategies.map { it.slug })
        val events = scanner.events.test()
        val qr = "t=20240101T1200&s=100.00&fn=9999078900004792&i=1&fp=2&n=1"

        scanner.recognize(listOf(BarcodeResult("$qr&x=1", BarcodeType.qrcode)), scan)
        scanner.recognize(listOf(BarcodeResult(qr, BarcodeType.datamatrix)), scan)
        scanner.recognize(listOf(BarcodeResult(qr, BarcodeType.qrcode)), scan)
        assertEquals(listOf(Event.Unrecognized::class, Event.Unrecognized::class, Event.Processing::class, Event.Success::class),
            events.values().map { it::class })
        assertEquals(qr, (component.favoritesStore.saveState() as Check).qr)

        scanner.onTextResult("12345", "cb")
        assertEquals(4, events.valueCount())
        scanner.cancel()
        scanner.onTextResult("12345", "cb")
        assertEquals("12345", (events.values().last() as Event.Success).barcodeContent)
        assertEquals("12345" to InputSource.ExternalScan, (component.favoritesStore.saveState() as Check).let { it.qr to it.type })
    }
}
