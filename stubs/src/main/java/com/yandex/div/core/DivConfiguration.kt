// Stand-in for the maker's div runtime type `DivConfiguration` (residue `ye.l_2`, built by its
// Builder): the parts a div context renders with. Own code written from its callers.
package com.yandex.div.core

import com.yandex.div.core.extension.DivExtensionHandler
import com.yandex.div.core.images.DivImageLoader

class DivConfiguration private constructor(builder: Builder) {
    val imageLoader: DivImageLoader = builder.imageLoader
    val customViewAdapter: DivCustomViewAdapter? = builder.customViewAdapter
    val extensionHandlers: List<DivExtensionHandler> = builder.extensionHandlers.toList()
    val actionHandler: DivActionHandler = builder.actionHandler
    val div2Logger: Div2Logger? = builder.div2Logger
    val typefaceProvider: Any? = builder.typefaceProvider
    val divDownloader: Any? = builder.divDownloader

    class Builder(internal val imageLoader: DivImageLoader) {
        internal var customViewAdapter: DivCustomViewAdapter? = null
        internal val extensionHandlers = ArrayList<DivExtensionHandler>()
        internal var actionHandler = DivActionHandler()
        internal var div2Logger: Div2Logger? = null
        internal var typefaceProvider: Any? = null
        internal var divDownloader: Any? = null

        fun divCustomViewAdapter(adapter: DivCustomViewAdapter) = apply { customViewAdapter = adapter }
        fun extension(handler: DivExtensionHandler) = apply { extensionHandlers += handler }
        fun actionHandler(handler: DivActionHandler) = apply { actionHandler = handler }
        fun div2Logger(logger: Div2Logger) = apply { div2Logger = logger }
        fun typefaceProvider(provider: Any) = apply { typefaceProvider = provider }
        fun divDownloader(downloader: Any) = apply { divDownloader = downloader }
        fun build() = DivConfiguration(this)
    }
}
