package com.zennolix.android.ui.common.bindings

import com.zennolix.android.ui.common.base.ItemAdapterFactory

class IconStringBinding : ItemAdapterFactory {

    class Payload {
        val message: String? = null
    }

    companion object {

        @JvmStatic
        fun createCallback(binding: IconStringBinding): Function1<*, *> {
            throw NullPointerException()
        }
    }
}
