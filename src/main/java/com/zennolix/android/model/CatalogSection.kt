/*
 * Holds one catalog section's items, title, optional action and subtitle, and hands out its mosaic
 * block and binder through BlockHolder. Identity for diffing and equality comes from an id set
 * after construction rather than from the constructor fields. While unset, the id reads as empty,
 * but the comparisons use the null backing value. Content sameness is plain equals, which checks
 * items on top of the id, and a change never carries a payload.
 */
package com.zennolix.android.model

import android.content.Context
import androidx.annotation.StringRes
import app.mosaic.BaseBlock
import app.mosaic.BlockHolder
import app.mosaic.MosaicBlockBinder
import com.zennolix.android.ui.common.bindings.NestedRecyclerViewBinding.BindingItems
import com.zennolix.android.ui.home.CatalogBinding
import app.analytics.blocks.BlockAppearAction
import app.analytics.blocks.BlockViewAction
import app.impressions.MetricsTrackable
import app.impressions.MetricsTrackingTraits
import app.recycler.DiffItem

/**
 * Equality and diffing use the id once set, not the constructor fields.
 */
class CatalogSection(
    override val items: List<CatalogBinding.CatalogItem>,
    val title: String,
    val action: SectionAction?,
    val subtitle: SectionSubtitle?,
    private val mosaicElement: BaseBlock,
    private val placeholderParamsProvider: MosaicBlockBinder
) : BindingItems(items), BlockHolder, MetricsTrackable, DiffItem<CatalogSection> {

    /**
     * Stays null until the id is set.
     */
    private var currentId: String? = null

    /**
     * The getter turns an unset id into an empty string, while the comparisons below read
     * currentId directly, so an unset id matches only another unset id.
     */
    override var id: String
        get() = currentId.orEmpty()
        set(value) {
            currentId = value
        }

    /**
     * Two sections with no id set count as the same item, since null equals null.
     */
    override fun isSameItem(oldItem: CatalogSection): Boolean {
        return currentId == oldItem.currentId
    }

    // The same section shows the same content while its items are the same (as equals has it).
    override fun hasSameContent(oldItem: CatalogSection): Boolean = this == oldItem

    /**
     * A content change is reported without any payload.
     */
    override fun getChangePayload(oldItem: CatalogSection): Any? = null

    override val block: BaseBlock
        get() = mosaicElement

    override val provider: MosaicBlockBinder
        get() = placeholderParamsProvider

    override fun equals(other: Any?): Boolean {
        return if (this === other) true
        else other is CatalogSection
                && currentId == other.currentId
                && this.items == other.items
    }

    override fun hashCode(): Int {
        return currentId?.hashCode() ?: super.hashCode()
    }

    class SectionAction(
        @StringRes val actionTitleId: Int,
        val action: (CatalogSection) -> Unit
    )

    class SectionSubtitle(
        val subtitleProvider: (Context) -> CharSequence,
        val subtitleAction: (CatalogSection) -> Unit
    )

    /**
     * Every section shares these traits: tracked once at least 50% of its area is visible, with
     * appear and view actions.
     */
    override val trackingTraits get() = defaultConfig

    companion object {
        private val defaultConfig = MetricsTrackingTraits.default.copy(
            minVisibleAreaPercentage = 50,
            visibilityActions = listOf(BlockAppearAction(), BlockViewAction())
        )
    }
}
