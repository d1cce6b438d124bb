package com.zennolix.android.ui.mosaic.dev.tag

import app.binding.Binder

/**
 * Every bind call throws, whatever the item.
 */
class DevTagBinder : Binder {
    override fun bind(item: Any?) {
        throw NullPointerException()
    }
}
