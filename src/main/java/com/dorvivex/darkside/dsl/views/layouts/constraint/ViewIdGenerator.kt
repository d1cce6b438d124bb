package com.dorvivex.darkside.dsl.views.layouts.constraint

import android.view.View
import ktx.mainThread

// ids handed out on the main thread count down from the top of the id range
private var idCounter = 0x00fffffe

fun generateId() = if (mainThread == Thread.currentThread()) {
    // Returns the current value, then decrements. After handing out 1 it restarts at 0x00fffffe.
    idCounter.also { idCounter = (if (it == 1) 0x00ffffff else idCounter) - 1 }
} else {
    View.generateViewId()
}

fun getNextId(): Int = generateId()
