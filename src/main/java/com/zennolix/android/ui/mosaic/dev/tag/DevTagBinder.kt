/*
 * A DataBinder whose bind throws NullPointerException on every call, whatever the item.
 */
package com.zennolix.android.ui.mosaic.dev.tag

import databinding.DataBinder

class DevTagBinder : DataBinder<Any?> {
    override fun bind(item: Any?) {
        throw NullPointerException()
    }
}
