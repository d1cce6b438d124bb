// Stand-in for the metrics SDK (not rebuilt): events are taken and dropped; the ids read back are made once and kept on the device.
package com.yandex.metrica

import android.content.Context

/** A screen whose speed metrics are tracked. */
interface MviScreen {
    val name: String
    val visualContext: Context
}
