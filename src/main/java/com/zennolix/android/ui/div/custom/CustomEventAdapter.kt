package com.zennolix.android.ui.div.custom

import android.view.View
import androidx.annotation.MainThread
import com.zennolix.android.model.DateUtils2
import com.yandex.div.core.DivCustomViewAdapter
import com.yandex.div.core.state.DivStatePath
import com.yandex.div.core.view2.Div2View
import com.yandex.div2.DivCustom
import com.yandex.div2.DivData

/**
 * Draws the "countdown" custom type as a DivCountdownView; all countdowns share one ticker. When
 * a countdown ends, its mosaic block id goes out through stateProvider, once per custom div.
 */
@MainThread
class CustomEventAdapter(
    private val stateProvider: CustomViewEventBus,
    private val blockIdProvider: (DivData) -> String
) : DivCustomViewAdapter {

    private val time = DateUtils2()
    private val ticker = DivCountdownTimer.CountdownTicker(time)

    override fun isCustomTypeSupported(type: String): Boolean = type == "countdown"

    override fun createView(div: DivCustom, divView: Div2View, path: DivStatePath): View =
        DivCountdownView(divView.context)

    override fun bindView(view: View, div: DivCustom, divView: Div2View, path: DivStatePath) {
        val countdownView = view as? DivCountdownView ?: return
        val params = CountdownParams.parse(div, time)
        countdownView.init(
            countdownParams = params,
            countdownTimer = DivCountdownTimer(time, ticker, params.timeFormat),
            mosaicBlockId = divView.divData?.let(blockIdProvider) ?: "",
            eventSenderId = div,
            eventEmitter = stateProvider
        )
    }

    override fun release(view: View, div: DivCustom) {}
}
