// Stand-in for the maker's div runtime custom view adapter whose content is fetched over the
// network (residue `zg.n_2`; a renderer, not rebuilt). It supports no custom type, so the
// composite adapter of DivHostImpl passes every block on to the app's own adapters.
package com.yandex.div.core.extension

import android.content.Context
import android.view.View
import com.yandex.div.core.DivCustomViewAdapter
import com.yandex.div.core.network.OkHttpContentLoader
import com.yandex.div.core.state.DivStatePath
import com.yandex.div.core.view2.Div2View
import com.yandex.div2.DivCustom

class RemoteContentCustomAdapter private constructor(private val context: Context) : DivCustomViewAdapter {

    override fun createView(div: DivCustom, divView: Div2View, path: DivStatePath): View = View(context)

    override fun bindView(view: View, div: DivCustom, divView: Div2View, path: DivStatePath) {}

    override fun isCustomTypeSupported(type: String): Boolean = false

    override fun release(view: View, div: DivCustom) {}

    @Suppress("UNUSED_PARAMETER")
    class Builder(private val context: Context, loader: OkHttpContentLoader) {
        fun build(): RemoteContentCustomAdapter = RemoteContentCustomAdapter(context)
    }
}
