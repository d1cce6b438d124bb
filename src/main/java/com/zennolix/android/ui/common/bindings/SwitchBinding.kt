/*
 * Builds toggle rows for a list adapter, where each SwitchItem carries text, an optional icon and
 * a nullable state. The holder applies the constructor's optional layout settings once, when it is
 * created, and then binds the text, state and icon of each item. A tap on the row is passed to the
 * switch. The switch's click goes through canChangeToValue before onCheckedChange receives the
 * item and its new checked state; if the check fails, the switch is flipped back. A null state
 * hides the switch and leaves the row unclickable.
 */
package com.zennolix.android.ui.common.bindings

import app.analytics.AnalyticsTracker
import android.view.ViewGroup
import androidx.annotation.StyleRes
import androidx.core.view.updateLayoutParams
import app.analytics.blocks.SwitchItemBinding2
import com.zennolix.android.databinding.SwitchItemBinding
import com.zennolix.android.ui.common.base.BaseViewHolder
import com.zennolix.android.ui.common.base.ItemAdapterFactory
import com.lessy.android.R
import app.image.applyTextStyle
import app.image.dpToPxRes
import app.image.centerWithWidthDp
import app.image.roundedOutlineProvider
import app.image.setImageVectorDrawable
import app.image.setVisibleOrGone as setVisibleIf
import app.impressions.MetricsTrackable
import app.impressions.MetricsTrackingTraits

class SwitchBinding(
    val onCheckedChange: (SwitchItem, Boolean) -> Unit,
    val canChangeToValue: (Boolean) -> Boolean = { true },
    private val rightPadding: Int? = null,
    private val maxWidth: Int? = null,
    private val radiusDp: Int? = null,
    private val bottomMargin: Int? = null,
    private val verticalPaddings: Int? = null,
    private val maxLines: Int? = null,
    @StyleRes private val textAppearanceResId: Int? = null
) : ItemAdapterFactory {

    class SwitchItem(
        val text: String,
        var isEnabled: Boolean?,
        val toggleSlug: AnalyticsTracker.ToggleSlug,
        val icon: Int? = null,
        private val disableViewAnalytics: Boolean = false
    ) : MetricsTrackable {
        /**
         * Visibility tracking adds one SwitchItemBinding2 action unless disableViewAnalytics is
         * set, in which case the default traits are returned unchanged.
         */
        override val trackingTraits: MetricsTrackingTraits
            get() = when {
                disableViewAnalytics -> MetricsTrackingTraits.default
                else -> MetricsTrackingTraits.default.copy(
                    visibilityActions = listOf(
                        SwitchItemBinding2()
                    )
                )
            }

        /**
         * Equality rests only on toggleSlug, compared by reference, so items with different text,
         * icon or state count as equal; hashCode follows the same rule.
         */
        override fun equals(other: Any?): Boolean {
            if (other === this)
                return true
            return other is SwitchItem && other.toggleSlug === toggleSlug
        }

        override fun hashCode(): Int = toggleSlug.hashCode()
    }

    // The type is the toggleSlug hash, so items that share a slug share a view type; any other
    // object yields null.
    override fun getItemType(item: Any) = (item as? SwitchItem)?.hashCode()
    override fun createViewHolder(parent: ViewGroup): BaseViewHolder<SwitchItem> =
        object : BaseViewHolder<SwitchItem>(parent, R.layout.switch_item) {

            private val viewBinding = SwitchItemBinding.bind(itemView)

            init {
                // The row width is capped at the screen width minus res.dpToPxRes(16): with
                // maxWidth 1200 on a 1080 px screen where that call gives 40, the width becomes
                // 1040.
                if (maxWidth != null) {
                    itemView.layoutParams = itemView.layoutParams.apply {
                        width = minOf(
                            maxWidth,
                            res.displayMetrics.widthPixels - res.dpToPxRes(16)
                        )
                    }
                } else {
                    itemView.centerWithWidthDp(480)
                }
                radiusDp?.let { radiusDp ->
                    itemView.clipToOutline = true
                    itemView.outlineProvider = roundedOutlineProvider(radiusDp)
                }
                bottomMargin?.let { bottomMargin ->
                    itemView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                        this.bottomMargin = bottomMargin
                    }
                }
                verticalPaddings?.let { verticalPaddings ->
                    itemView.setPadding(itemView.paddingLeft, verticalPaddings, itemView.paddingRight, verticalPaddings)
                }
                textAppearanceResId?.let {
                    viewBinding.text.applyTextStyle(it)
                }
                maxLines?.let {
                    viewBinding.text.apply {
                        // Clearing the fixed line count first means only the maximum limits the
                        // text height.
                        setLines(0)
                        setMaxLines(it)
                    }
                }
                setOnClickListener(viewBinding.switchView) {
                    // By the time this listener runs the switch has already toggled itself, so
                    // isChecked holds the newly requested value.
                    if (canChangeToValue(viewBinding.switchView.isChecked)) {
                        onCheckedChange(it, viewBinding.switchView.isChecked)
                    } else {
                        // The new value is not allowed, so the toggle is flipped back
                        viewBinding.switchView.isChecked = viewBinding.switchView.isChecked.not()
                    }
                }
                setOnClickListener(itemView) {
                    // Rows with no state ignore taps; other rows route the tap through the switch,
                    // so the same canChangeToValue check applies.
                    if (it.isEnabled != null) {
                        viewBinding.switchView.performClick()
                    }
                }
            }

            override fun bind(item: SwitchItem) {
                super.bind(item)
                viewBinding.text.setText(item.text)
                // A null state is bound as unchecked, even though the switch is hidden further
                // down.
                viewBinding.switchView.isChecked = item.isEnabled ?: false
                viewBinding.imageIcon.setVisibleIf(item.icon != null)
                item.icon?.let {
                    viewBinding.imageIcon.setImageVectorDrawable(it, 0)
                }
                rightPadding?.let {
                    viewBinding.text.setPadding(
                        viewBinding.text.paddingLeft,
                        viewBinding.text.paddingTop,
                        it,
                        viewBinding.text.paddingBottom
                    )
                }
                // Without a state the switch is hidden and the row is not clickable
                viewBinding.switchView.setVisibleIf(item.isEnabled != null)
                itemView.isClickable = item.isEnabled != null
                if (item.isEnabled == null) {
                    itemView.setBackgroundResource(R.drawable.white_placeholder)
                } else {
                    itemView.setBackgroundResource(R.drawable.selector_fg)
                }
            }
        }
}
