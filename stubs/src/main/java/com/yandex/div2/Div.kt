// Stand-in for the maker's div2 model type `Div` (residue `jh.k0_2` / `jh.Div`): one node of a
// div card, one subclass per block type, each holding its block. Read from card JSON by
// DivData.fromJson. Own code written from its callers.
package com.yandex.div2

import com.yandex.div.json.ParsingException
import com.yandex.div.json.templates.TemplatesContainer
import org.json.JSONObject

sealed class Div {
    /** The block's common properties. */
    abstract fun value(): DivBase

    class Container(val value: DivContainer) : Div() { override fun value(): DivBase = value }
    class Custom(val value: DivCustom) : Div() { override fun value(): DivBase = value }
    class Gallery(val value: DivGallery) : Div() { override fun value(): DivBase = value }
    class GifImage(val value: DivLeaf) : Div() { override fun value(): DivBase = value }
    class Grid(val value: DivContainer) : Div() { override fun value(): DivBase = value }
    class Image(val value: DivImage) : Div() { override fun value(): DivBase = value }
    class Indicator(val value: DivLeaf) : Div() { override fun value(): DivBase = value }
    class Input(val value: DivLeaf) : Div() { override fun value(): DivBase = value }
    class Pager(val value: DivPager) : Div() { override fun value(): DivBase = value }
    class Select(val value: DivLeaf) : Div() { override fun value(): DivBase = value }
    class Separator(val value: DivLeaf) : Div() { override fun value(): DivBase = value }
    class Slider(val value: DivLeaf) : Div() { override fun value(): DivBase = value }
    class State(val value: DivState) : Div() { override fun value(): DivBase = value }
    class Tabs(val value: DivTabs) : Div() { override fun value(): DivBase = value }
    class Text(val value: DivLeaf) : Div() { override fun value(): DivBase = value }
    class Video(val value: DivLeaf) : Div() { override fun value(): DivBase = value }

    companion object {
        @JvmStatic
        fun fromJson(templates: TemplatesContainer<*>, raw: JSONObject): Div {
            val json = templates.resolve(raw)
            val base = DivBaseProperties.fromJson(templates, json)
            fun items(key: String) = DivParsing.divList(templates, json.optJSONArray(key))
            return when (val type = json.optString("type")) {
                "container" -> Container(DivContainer(base, items("items")))
                "grid" -> Grid(DivContainer(base, items("items")))
                "gallery" -> Gallery(DivGallery(base, items("items")))
                "pager" -> Pager(DivPager(base, items("items")))
                "custom" -> Custom(DivCustom.fromJson(base, json))
                "image" -> Image(DivImage.fromJson(base, json))
                "state" -> State(DivState.fromJson(templates, base, json))
                "tabs" -> Tabs(DivTabs.fromJson(templates, base, json))
                "gif" -> GifImage(DivLeaf(base, type))
                "indicator" -> Indicator(DivLeaf(base, type))
                "input" -> Input(DivLeaf(base, type))
                "select" -> Select(DivLeaf(base, type))
                "separator" -> Separator(DivLeaf(base, type))
                "slider" -> Slider(DivLeaf(base, type))
                "text" -> Text(DivLeaf(base, type))
                "video" -> Video(DivLeaf(base, type))
                else -> throw ParsingException("Unknown div type '$type'", json = raw.toString())
            }
        }
    }
}
