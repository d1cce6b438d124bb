// Stand-in for the maker's div2 model type `DivBase` (residue `jh.q4_2`): the properties every
// div block has, as the app reads them. Own code written from its callers.
package com.yandex.div2

import com.yandex.div.json.templates.TemplatesContainer
import org.json.JSONObject

interface DivBase {
    val visibilityAction: DivVisibilityAction?
    val visibilityActions: List<DivVisibilityAction>?
    val extensions: List<DivExtension>?
    val width: DivSize
    val height: DivSize
}

/** The common properties read from a block's JSON. */
class DivBaseProperties(
    override val visibilityAction: DivVisibilityAction?,
    override val visibilityActions: List<DivVisibilityAction>?,
    override val extensions: List<DivExtension>?,
    override val width: DivSize,
    override val height: DivSize
) : DivBase {
    companion object {
        fun fromJson(templates: TemplatesContainer<*>, json: JSONObject) = DivBaseProperties(
            json.optJSONObject("visibility_action")?.let { DivVisibilityAction.fromJson(it) },
            DivParsing.objects(json.optJSONArray("visibility_actions"))?.map { DivVisibilityAction.fromJson(it) },
            DivParsing.objects(json.optJSONArray("extensions"))?.map { DivExtension.fromJson(it) },
            DivSize.fromJson(json.optJSONObject("width"), DivSize.MatchParent),
            DivSize.fromJson(json.optJSONObject("height"), DivSize.WrapContent)
        )
    }
}

/** A block of a type whose own properties the app never reads. */
class DivLeaf(base: DivBase, val type: String) : DivBase by base

class DivContainer(base: DivBase, val items: List<Div>) : DivBase by base

class DivGallery(base: DivBase, val items: List<Div>) : DivBase by base

class DivPager(base: DivBase, val items: List<Div>) : DivBase by base
