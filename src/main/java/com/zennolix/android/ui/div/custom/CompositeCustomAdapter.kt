package com.zennolix.android.ui.div.custom

import app.analytics.ErrorReporting
import android.view.View
import androidx.annotation.MainThread
import com.yandex.div.core.view2.Div2View
import debug.Assertions
import jh.s9_2
import mf.f_2
import ye.m1_2
import ye.u0_2

/**
 * Each call goes to the first adapter, in array order, whose isCustomTypeSupported accepts div.i.
 * When types overlap, earlier adapters win.
 */
@MainThread
class CompositeCustomAdapter(
    private val errorReporter: ErrorReporting,
    private val adapters: Array<u0_2>
) : u0_2 {

    override fun a(view: View, div: s9_2, dorraRix: Div2View, path: f_2) {
        adapters.firstOrNull { it.isCustomTypeSupported(div.i) }?.a(view, div, dorraRix, path)
    }

    /**
     * With no matching adapter, the error is reported and asserted, and an empty View is still
     * returned.
     */
    override fun b(div: s9_2, dorraRix: Div2View, path: f_2): View {
        return adapters.firstOrNull { it.isCustomTypeSupported(div.i) }?.b(div, dorraRix, path)
            ?: run {
                "Invalid custom type ${div.i}".also {
                    errorReporter.reportError("ui.div.custom.invalid", it)
                    Assertions.fail(it)
                }
                View(dorraRix.context)
            }
    }

    /**
     * An unsupported type is reported on every call, not just once.
     */
    override fun isCustomTypeSupported(type: String): Boolean {
        return if (adapters.any { it.isCustomTypeSupported(type) }) {
            true
        } else {
            errorReporter.reportError("ui.div.custom.missing", "Unknown custom type $type")
            false
        }
    }

    /**
     * With no matching adapter, m1_2.d_2.c() is returned instead of null.
     */
    override fun preload(div: s9_2, callBack: m1_2.a_2): m1_2.d_2 {
        return adapters.find { it.isCustomTypeSupported(div.i) }?.preload(div, callBack)
            ?: m1_2.d_2.c()
    }

    override fun release(view: View, div: s9_2) {
        adapters.find { it.isCustomTypeSupported(div.i) }?.release(view, div)
    }
}
