/*
 * Shows a slide-up list of countries and reports the one the user picks. createView fills a
 * RecyclerView with the given items and sends each row tap to selectCountry. selectCountry records
 * a metrics click, then closes the dialog through the callback that bindView stored. If bindView
 * has not run yet, selectCountry keeps the tap in pendingCountry, and bindView replays it once the
 * callback arrives. onShow and onViewClick add appear and close metrics on top of the interface
 * defaults.
 */
package com.zennolix.android.ui.dialogs

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.zennolix.android.databinding.SelectCountryDialogBinding
import com.zennolix.android.ui.common.base.BaseRecyclerAdapter
import com.zennolix.android.ui.common.bindings.CountryBinding
import com.zennolix.android.ui.common.bindings.CountryBinding.Item as CountryItem
import com.zennolix.android.ui.dialogs.InAppDialog.Priority
import com.zennolix.android.ui.geopicker.GeoPickerMetrics as GeoPickerDialogMetricsDelegate
import com.lessy.android.R

import app.image.getDimenDp
import app.image.inflater

import app.slideup.BackgroundSettings
import app.slideup.SlideUpIconSettings

class CountrySelectionDialog(
    private val countries: List<CountryItem>,
    private val metricsDelegate: GeoPickerDialogMetricsDelegate,
    private val onCountrySelected: (CountryItem) -> Unit
) : InAppDialog {
    override val tag: String = "CountrySelectionDialog"
    override val priority: Priority = Priority.HIGH
    override val screen: DialogScreen? = null
    /**
     * DialogBehaviorType declares no slide-up flags: the slide-up look and its drag tip are the
     * view's own (below), and the dialog closes by swipe or background tap as its defaults give.
     */
    override val source: DialogBehaviorType = DialogBehaviorType()

    /**
     * Null until bindView passes in the dispatcher's close function; selectCountry uses null here
     * to tell that the dialog is not bound yet.
     */
    private var closeDialog: ((viewId: Int?) -> Unit)? = null
    /**
     * Holds a tap that came before bindView, so the choice is not lost while the dialog is
     * unbound.
     */
    private var pendingCountry: CountryItem? = null

    override fun createView(context: Context): View =
        SelectCountryDialogBinding.inflate(context.inflater()).let { viewBinding ->
            viewBinding.recycler.root.apply {
                layoutManager = LinearLayoutManager(context)
                // Every row click goes through selectCountry, which adds metrics and the
                // bound-or-pending check.
                adapter = BaseRecyclerAdapter(CountryBinding { selectCountry(it) }).apply {
                    setItems(countries)
                }
            }

            viewBinding.root.apply {
                // Starts from the default background and changes only the corner radius and the
                // slide-up type.
                setSettings(BackgroundSettings.default.copy(
                    cornersRadius = R.dimen.geoPickerDialogCornersRadius,
                    type = BackgroundSettings.BackgroundType.SlideUp
                ))
                val iconSettings = SlideUpIconSettings.default
                val resources = viewBinding.root.resources
                // The drag tip keeps the default icon settings except width, top margin and
                // radius, which are read from dimension resources.
                setTipSettings(iconSettings.copy(
                    width = resources.getDimenDp(R.dimen.geoPickerDialogDragViewWidth),
                    topMargin = resources.getDimenDp(R.dimen.geoPickerDialogDragViewTopMargin),
                    radius = resources.getDimenDp(R.dimen.geoPickerDialogDragViewRadius)
                ))
            }
        }

    private fun selectCountry(item: CountryItem) {
        metricsDelegate.trackDialogButtonClick(item.country.geoId)
        val closeByDispatcher = closeDialog
        if (closeByDispatcher == null) {
            // the dialog isn't bound yet, the choice is applied in bindView
            pendingCountry = item
            return
        }
        // Closes first, passing -1 as the view id, and only then notifies; tapping an item already
        // marked selected just closes the dialog.
        closeByDispatcher(-1)
        if (!item.isSelected) onCountrySelected(item)
    }

    override fun onViewClick(viewId: Int?) {
        super.onViewClick(viewId)
        // Any view click is tracked as a dialog close, whatever viewId it carries.
        metricsDelegate.trackDialogClose()
    }

    override fun onShow(view: View) {
        super.onShow(view)
        metricsDelegate.trackDialogAppear()
    }

    override fun bindView(view: View, closeDialogByDispatcher: (viewId: Int?) -> Unit) {
        this.closeDialog = closeDialogByDispatcher
        // Replays a tap made before binding; closeDialog is now set, so selectCountry closes and
        // notifies this time.
        pendingCountry?.let { pendingCountry ->
            selectCountry(pendingCountry)
        }
    }
}
