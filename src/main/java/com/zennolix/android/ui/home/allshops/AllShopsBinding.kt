/*
 * Builds the view holder for an all-shops block, which has a header with the selected city name, a
 * title and an "all" link, a list of category tabs, and a list of shops. Category clicks and
 * scrolling of the shops list both feed the same AllShopsScroller, so the selected tab and the
 * shops list share one selection state. Each holder registers its two layout managers in the
 * factory's layoutManagers map, and saveLayoutStates reads from that map. bind restores states
 * from the constructor map, taking each entry out as it is used. AllShopsItem diffs itself into a
 * ChangedPayload, and partialBind applies that payload by updating only the parts that changed.
 */
package com.zennolix.android.ui.home.allshops

import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.analytics.blocks.BlockAppearAction
import app.analytics.blocks.BlockViewAction
import com.zennolix.android.ui.mosaic.dev.tag.DevTagMosaicBlockItemRecyclerDelegate
import app.image.dpToPxRes
import ui.common.isVisible
import app.image.setMargins
import app.image.setRootTestId
import app.image.setTestIdFromSlug
import ui.common.setVisible
import app.impressions.MetricsNestedControllerProvider
import app.impressions.MetricsTrackable
import app.impressions.MetricsTrackingTraits
import app.impressions.NestedRecyclerViewController
import app.mosaic.AllShopsV2Item
import app.mosaic.BaseBlock
import app.mosaic.BlockHolder
import app.mosaic.MosaicBlockBinder
import app.recycler.DiffItem
import app.text.SpanTextBuilder
import app.tracking.PositionedMosaicItem
import com.zennolix.android.model.mosaic.MosaicAllShopsV2Params
import com.zennolix.android.ui.common.base.BaseRecyclerAdapter
import com.zennolix.android.ui.common.base.BaseViewHolder
import com.zennolix.android.ui.common.base.ItemAdapterFactory
import com.zennolix.android.ui.common.components.PlaceholderDrawableFactory
import com.zennolix.android.ui.home.CatalogBinding
import com.zennolix.android.ui.home.HomeItemOffsets
import com.lessy.android.R
import java.util.LinkedHashMap

/**
 * Acts as an ItemAdapterFactory for AllShopsItem and creates the holders that render it. The
 * retailer and more-shops bindings are built once here and shared by every holder it creates.
 */
class AllShopsBinding(
    private val states: MutableMap<Long, Parcelable>?,
    private val offsetsProvider: HomeItemOffsets,
    placeholderErrorDrawableProvider: PlaceholderDrawableFactory,
    onRetailerClick: (PositionedMosaicItem<CatalogBinding.CatalogItem>) -> Unit,
    onMoreShopsClick: (PositionedMosaicItem<MoreShopsBinding.MoreShopsItem>) -> Unit,
    private val onTabSelected: (tabItem: CategoryBinding.Item, selectedCategoryTagType: Int, mosaicItem: BlockHolder, itemPosition: Int) -> Unit,
    private val onAllClicked: (CategoryBinding.Item) -> Unit,
    private val subtitleClick: (cityItem: AllShopsItem, pos: Int) -> Unit
) : ItemAdapterFactory {

    private val catalogBinding = CatalogBinding(offsetsProvider, placeholderErrorDrawableProvider, onRetailerClick)
    private val moreShopsBinding = MoreShopsBinding(offsetsProvider, onMoreShopsClick)
    // Key 0 holds the categories list, key 1 the shops list.
    private val layoutManagers = mutableMapOf<Long, RecyclerView.LayoutManager?>()

    /**
     * Collects the saved state of each registered layout manager. Entries whose manager is null,
     * or whose manager returns no state, are dropped. The LinkedHashMap keeps the key order 0 then
     * 1.
     */
    fun saveLayoutStates(): MutableMap<Long, Parcelable> =
        layoutManagers.entries
            .asSequence()
            .mapNotNull { (recyclerHashCode, layoutManager) ->
                val state = layoutManager?.onSaveInstanceState()
                if (state != null) recyclerHashCode to state else null
            }
            .toMap(LinkedHashMap<Long, Parcelable>())

    /**
     * The view type is the item's hashCode, which comes only from data. Items with different data
     * therefore get different view types, while a non-AllShopsItem gets null.
     */
    override fun getItemType(item: Any): Int? = if (item is AllShopsItem) item.hashCode() else null

    override fun createViewHolder(parent: ViewGroup): BaseViewHolder<AllShopsItem> {
        // The holder also implements MetricsNestedControllerProvider, so metrics tracking can
        // reach the two inner lists.
        return object : BaseViewHolder<AllShopsItem>(parent, R.layout.all_shops), MetricsNestedControllerProvider {

            private val viewBinding = com.zennolix.android.databinding.AllShopsBinding.bind(itemView)
            val selectionController = AllShopsScroller(viewBinding.categoriesList, viewBinding.shopsList)
            /**
             * The selectedIndex lambda is read whenever CategoryBinding needs it, so it always
             * sees the controller's current value instead of a copy taken at construction.
             */
            private val categoryBinding =
                CategoryBinding(
                    res,
                    offsetsProvider,
                    { tabItem, selectedCategoryTagType, mosaicItem, itemPosition ->
                        if (selectionController.selectedCategoryTag != tabItem.tag) {
                            // onTabSelected is reported only when the clicked tag differs from the
                            // selected one.
                            onTabSelected(tabItem, selectedCategoryTagType, mosaicItem, itemPosition)
                        }
                        // selectType runs on every click, including a repeat click on the tag that
                        // is already selected.
                        selectionController.selectType(tabItem.tag)
                    },
                    { selectionController.selectedIndex },
                    onAllClicked
                )
            private val categoriesAdapter =
                BaseRecyclerAdapter(categoryBinding).apply { setHasStableIds(true) }
            /**
             * The shops list mixes retailer, more-shops and divider rows in one adapter with
             * stable ids.
             */
            private val shopsAdapter =
                BaseRecyclerAdapter(catalogBinding, moreShopsBinding, DividerBinding(offsetsProvider)).apply { setHasStableIds(true) }

            override fun bind(item: AllShopsItem) {
                super.bind(item)
                devTagDelegate?.bind(item)
                // This is a full rebind: both adapters get their lists, then the header is
                // updated.
                categoriesAdapter.setItems(item.data.categoryBindingItems, true)
                shopsAdapter.setItems(item.data.catalogBindingItems, true)
                // This must run before configureHeaderMargins, because the margin rules read the
                // visibility of textSelectedCityName that this call sets.
                bindSelectedCityName(item.data.selectedCityName)
                configureHeaderVisibility(item.params)
                configureHeaderMargins(item.params)
                // Scroll positions are restored last, after both adapters have received their
                // items.
                onRestoreInstanceState(states)
            }

            override fun partialBind(item: AllShopsItem, payloads: List<Any>) {
                // Only the first payload is examined.
                val payload = payloads.firstOrNull()
                if (payload is ChangedPayload) {
                    // A change of city name can change whether the city view is visible, so the
                    // header margins are recomputed with it.
                    if (payload.isSelectedCityNameChanged) {
                        bindSelectedCityName(payload.selectedCityName)
                        configureHeaderMargins(item.params)
                    }
                    // A null list in the payload means that list did not change. For example, if
                    // only the catalog changed, only shopsAdapter is updated.
                    payload.catalogItems?.let { shopsAdapter.setItems(it, true) }
                    payload.categoryItems?.let { categoriesAdapter.setItems(it, true) }
                } else {
                    // This also covers the Unit payload that getChangePayload returns when only
                    // params differ, so a params change still goes through a full bind.
                    bind(item)
                }
            }

            /**
             * A new controller is made on each call, exposing the shops and categories lists to
             * metrics tracking.
             */
            override fun getMetricsNestedRecyclerViewController(item: Any, itemView: View): NestedRecyclerViewController {
                return NestedRecyclersController(viewBinding.shopsList, viewBinding.categoriesList)
            }

            private fun bindSelectedCityName(selectedCityName: String?) {
                // The view is shown only for a non-empty name.
                viewBinding.textSelectedCityName.setVisible(!selectedCityName.isNullOrEmpty())
                // An empty string hides the view but still rebuilds its text below. Only null
                // skips that.
                if (selectedCityName == null) return
                // The text is the placeholder string in the secondary style, then a space, then
                // the city name in the medium style.
                viewBinding.textSelectedCityName.text = SpanTextBuilder(ctx)
                    .appendStyled(R.style.AllShopsSelectedCitySecondaryText, R.string.mosaicInformerPlaceholder).appendSpace()
                    .appendStyled(R.style.Text14_Medium_LightBgPrimary, selectedCityName)
            }

            /**
             * With tabs hidden and a city shown, the title is 18 with top 0. With tabs hidden and
             * no city, the title is 20 with top dpToPxRes(2). With tabs shown, only the city's top
             * margin changes, to dpToPxRes(6).
             */
            private fun configureHeaderMargins(params: MosaicAllShopsV2Params) = with(viewBinding) {
                if (params.hideTabs) {
                    textSelectedCityName.setMargins(top = root.dpToPxRes(2))
                    if (textSelectedCityName.isVisible) {
                        textTitle.textSize = 18f
                        textTitle.setMargins(top = 0)
                    } else {
                        textTitle.textSize = 20f
                        textTitle.setMargins(top = res.dpToPxRes(2))
                    }
                } else {
                    textSelectedCityName.setMargins(top = root.dpToPxRes(6))
                }
                // The gap above the shops list is kept only while the city line is visible.
                if (textSelectedCityName.isVisible) {
                    shopsList.setMargins(top = root.dpToPxRes(2))
                } else {
                    shopsList.setMargins(top = 0)
                }
            }

            /**
             * The categories list and the title are never visible together: hideTabs picks exactly
             * one of them.
             */
            private fun configureHeaderVisibility(params: MosaicAllShopsV2Params) = with(viewBinding) {
                categoriesList.setVisible(!params.hideTabs)
                textTitle.setVisible(params.hideTabs)
                textAll.setVisible(params.isAllShopsOrDeeplink)
            }

            /**
             * Each state is removed as it is applied, so a later bind does not restore the same
             * position again. A null map or a missing key restores nothing.
             */
            private fun onRestoreInstanceState(savedStates: MutableMap<Long, Parcelable>?) {
                savedStates?.remove(0)?.let { state ->
                    viewBinding.categoriesList.layoutManager?.onRestoreInstanceState(state)
                }
                savedStates?.remove(1)?.let { state ->
                    viewBinding.shopsList.layoutManager?.onRestoreInstanceState(state)
                }
            }

            private val devTagDelegate: DevTagMosaicBlockItemRecyclerDelegate? = null

            override fun onViewRecycled() {
                super.onViewRecycled()
                devTagDelegate?.unBind()
            }

            fun setDevTag(element: BaseBlock) {
                viewBinding.root.setRootTestId(element)
                // The test id is the block id followed by ":choseCity".
                viewBinding.textSelectedCityName.setTestIdFromSlug(element.id + ":choseCity")
            }

            /**
             * Applies the full-width offsets as the item's outer margins. The layoutParams are
             * reassigned so that the view picks up the changed margins.
             */
            init {
                (itemView.layoutParams as? ViewGroup.MarginLayoutParams)?.let { params ->
                    val position = offsetsProvider.getFullWidthOffsets(offsetsProvider.tempRect)
                    params.leftMargin = position.left
                    params.topMargin = position.top
                    params.rightMargin = position.right
                    params.bottomMargin = position.bottom
                    itemView.layoutParams = params
                }

                viewBinding.categoriesList.apply {
                    tag = "INNER_RECYCLER"
                    layoutManager = ShopsLinearLayout(parent.context)
                    adapter = categoriesAdapter
                    setPadding(dpToPxRes(12), dpToPxRes(18), dpToPxRes(12), 0)
                }

                viewBinding.shopsList.apply {
                    tag = "INNER_RECYCLER"
                    layoutManager = ShopsLinearLayout(parent.context)
                    adapter = shopsAdapter
                    // Only the shops list gets the scroll listener, which shares
                    // selectionController with the category clicks.
                    addOnScrollListener(ShopsScrollListener(selectionController))
                    setPadding(dpToPxRes(3), dpToPxRes(2), dpToPxRes(15), dpToPxRes(18))
                }
                // The map belongs to the factory, so each new holder overwrites keys 0 and 1.
                // saveLayoutStates therefore sees the most recently created holder's managers.
                layoutManagers[0L] = viewBinding.categoriesList.layoutManager
                layoutManagers[1L] = viewBinding.shopsList.layoutManager
                // The listener receives the bound AllShopsItem and passes it on together with the
                // holder's viewablePosition.
                setOnClickListener(viewBinding.textSelectedCityName) { subtitleClick(it, viewablePosition) }

                setOnClickListener(viewBinding.textAll) {
                    // With an empty category list the click does nothing. Otherwise the first
                    // category is reported as the "all" target.
                    val categoryItem = it.data.categoryBindingItems.firstOrNull() ?: return@setOnClickListener
                    onAllClicked(categoryItem)
                }
            }

        }
    }

    /**
     * Stands for one all-shops block in the mosaic. It also carries its own diff rules and metrics
     * settings.
     */
    class AllShopsItem(
        val data: AllShopsData,
        val params: MosaicAllShopsV2Params,
        private val placeholderParamsProvider: MosaicBlockBinder
    ) : BlockHolder, MetricsTrackable, DiffItem<AllShopsItem> {

        companion object {

            /**
             * All items share one traits object: an item counts as visible at 50% of its area, and
             * it fires both appear and view actions.
             */
            private val config = MetricsTrackingTraits.default.copy(
                minVisibleAreaPercentage = 50,
                visibilityActions = listOf(BlockAppearAction(), BlockViewAction())
            )
        }

        // The mosaic mapper sets the block's slug here; until then it is empty.
        override var id: String = ""

        /**
         * A new AllShopsV2Item is built from params on every read.
         */
        override val block: BaseBlock
            get() = AllShopsV2Item(params)

        override val provider: MosaicBlockBinder
            get() = placeholderParamsProvider

        override val trackingTraits: MetricsTrackingTraits
            get() = AllShopsItem.config

        /**
         * Checks the city name first, then the catalog list, then the categories, then params, and
         * returns false at the first difference.
         */
        override fun hasSameContent(oldItem: AllShopsItem): Boolean = when {
            data.selectedCityName != oldItem.data.selectedCityName -> false
            data.catalogBindingItems != oldItem.data.catalogBindingItems -> false
            data.categoryBindingItems != oldItem.data.categoryBindingItems -> false
            params != oldItem.params -> false
            else -> true
        }

        /**
         * Puts each list into the payload only if it differs from the old one. For example, old
         * city "A" and new city "B" with equal lists give ChangedPayload("B", null, null, true).
         */
        override fun getChangePayload(oldItem: AllShopsItem): Any? {
            val isSelectedCityNameChanged = data.selectedCityName != oldItem.data.selectedCityName
            val catalogItems = data.catalogBindingItems.takeIf { it != oldItem.data.catalogBindingItems }
            val categoryItems = data.categoryBindingItems.takeIf { it != oldItem.data.categoryBindingItems }
            return if (isSelectedCityNameChanged || catalogItems != null || categoryItems != null) {
                ChangedPayload(data.selectedCityName, catalogItems, categoryItems, isSelectedCityNameChanged)
            } else {
                // When none of the three differ, Unit is returned, which partialBind treats as a
                // full rebind.
                Unit
            }
        }

        /**
         * Identity here is decided by id alone.
         */
        override fun isSameItem(oldItem: AllShopsItem): Boolean = id == oldItem.id

        /**
         * Equality looks only at data. Params are ignored here, unlike in hasSameContent.
         */
        override fun equals(other: Any?): Boolean = when {
            this === other -> true
            other !is AllShopsItem -> false
            else -> data == other.data
        }

        /**
         * The hash is computed from data on the first call and reused afterwards. It agrees with
         * equals, since both look only at data.
         */
        private val hashLazy = lazy { data.hashCode() }
        override fun hashCode(): Int = hashLazy.value
    }

    /**
     * A null list means that list is unchanged. isSelectedCityNameChanged is kept separately
     * because selectedCityName can itself legitimately be null.
     */
    private data class ChangedPayload(
        val selectedCityName: String?,
        val catalogItems: List<Any>?,
        val categoryItems: List<CategoryBinding.Item>?,
        val isSelectedCityNameChanged: Boolean
    )

    /**
     * Copies the given lists once and returns that same list on every request.
     */
    private class NestedRecyclersController(vararg recyclers: RecyclerView) : NestedRecyclerViewController {

        private val recyclers = recyclers.toList()
        override fun getNestedRecyclerViews(item: Any, itemView: View): Collection<RecyclerView> = recyclers
    }
}
