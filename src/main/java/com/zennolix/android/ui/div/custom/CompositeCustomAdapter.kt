/*
 * Routes DivKit custom-view calls to one of several delegate adapters, chosen by div.customType.
 * Each call scans the array again and keeps no state between calls. Without a match, createView
 * reports and asserts and then returns a blank View, preload returns an empty ticket, and bind and
 * release do nothing. isCustomTypeSupported also reports every type that no delegate accepts.
 */
package com.zennolix.android.ui.div.custom

import app.analytics.ErrorReporting
import android.view.View
import androidx.annotation.MainThread
import com.yandex.div.core.view2.Div2View
import debug.Assertions
import com.yandex.div2.DivCustom
import com.yandex.div.core.state.DivStatePath
import com.yandex.div.core.DivPreloader
import com.yandex.div.core.DivCustomViewAdapter

/**
 * Each call goes to the first adapter, in array order, whose isCustomTypeSupported accepts div.customType.
 * When types overlap, earlier adapters win.
 */
@MainThread
class CompositeCustomAdapter(
    private val errorReporter: ErrorReporting,
    private val adapters: Array<DivCustomViewAdapter>
) : DivCustomViewAdapter {

    override fun bindView(view: View, div: DivCustom, dorraRix: Div2View, path: DivStatePath) {
        // Without a matching delegate, binding is skipped silently and nothing is reported.
        adapters.firstOrNull { it.isCustomTypeSupported(div.customType) }?.bindView(view, div, dorraRix, path)
    }

    override fun createView(div: DivCustom, dorraRix: Div2View, path: DivStatePath): View {
        return adapters.firstOrNull { it.isCustomTypeSupported(div.customType) }?.createView(div, dorraRix, path)
            ?: run {
                "Invalid custom type ${div.customType}".also {
                    errorReporter.reportError("ui.div.custom.invalid", it)
                    Assertions.fail(it)
                }
                // A blank View from the Div2View's context is the result when no delegate can
                // create one.
                View(dorraRix.context)
            }
    }

    override fun isCustomTypeSupported(type: String): Boolean {
        return if (adapters.any { it.isCustomTypeSupported(type) }) {
            true
        } else {
            // Each failed query reports again, so checking one unknown type twice gives two
            // reports.
            errorReporter.reportError("ui.div.custom.missing", "Unknown custom type $type")
            false
        }
    }

    /**
     * With no matching adapter, DivPreloader.Ticket.empty() is returned instead of null.
     */
    override fun preload(div: DivCustom, callBack: DivPreloader.Callback): DivPreloader.Ticket {
        return adapters.find { it.isCustomTypeSupported(div.customType) }?.preload(div, callBack)
            ?: DivPreloader.Ticket.empty()
    }

    override fun release(view: View, div: DivCustom) {
        // find behaves the same as firstOrNull here, so release reaches the same delegate that
        // createView chose.
        adapters.find { it.isCustomTypeSupported(div.customType) }?.release(view, div)
    }
}
