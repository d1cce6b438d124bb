/*
 * Shows the map-locate view. On creation it hands the map view to the presenter, locks tilt and
 * rotation, and wires the close, zoom, find-me and slider controls to presenter calls. The map
 * view starts and stops with attach and detach, and the area is hidden on destroy. Back with an
 * area set pops the dialog stack and returns that area as the result.
 */
package com.zennolix.android.ui.map

import android.view.LayoutInflater
import android.view.View
import app.image.setVisibleOrGone
import app.statusbar.StatusBarConfig
import com.zennolix.android.databinding.MapLocateBinding
import com.zennolix.android.model.map.MapLocatePresenter
import navigation.StackEntry
import com.zennolix.android.ui.common.base.BaseController
import com.zennolix.android.ui.common.base.RootUi
import visibility.VisibilityMode
import com.google.android.material.slider.Slider
import com.lessy.android.R

class MapLocateUi(
    stackEntry: StackEntry,
    parentUi: RootUi,
    inflater: LayoutInflater,
    override val presenter: MapLocatePresenter,
    private val controller: MapLocateScreen
) : BaseController(parentUi, stackEntry, inflater) {

    override val viewBinding = MapLocateBinding.inflate(inflater)
    private val theme = StatusBarConfig.light
    private val panelState = VisibilityMode.Hidden

    init {
        val mapView = viewBinding.mapView
        presenter.showArea(mapView)
        val map = viewBinding.mapView.map
        map.isTiltGesturesEnabled = false
        map.isRotateGesturesEnabled = false
        with(viewBinding) {
            imageClose.setOnClickListener { onCloseClick(parentUi, it) }
            imageZoomIn.setOnClickListener { onZoomInClick(it) }
            imageZoomOut.setOnClickListener { onZoomOutClick(it) }
            // The find-me button is shown and wired only when the presenter has a user location;
            // otherwise it keeps its layout state.
            if (presenter.hasUserLocation()) {
                imageFindMe.setVisibleOrGone(true)
                imageFindMe.setOnClickListener { onFindMeClick(it) }
            }
            presenter.rangeTitle?.let { title.text = it }
            // The slider value is set before the listener is added, so this initial value is not
            // sent back to the presenter.
            slider.value = presenter.getRangeProgress()
            slider.addOnChangeListener { slider, value, fromUser ->
                handleSliderChange(slider, value, fromUser)
            }
            MapCopyright.bindCopyright(textCopyright)
        }
    }

    override fun onViewReady() {
        super.onViewReady()
        val map = viewBinding.mapView.map
        // With no area or no zoom level, the method returns early and leaves the radius text or
        // the zoom buttons unchanged.
        val area = presenter.area ?: return
        val context = appContext
        viewBinding.radius.text = context.getString(R.string.mapLocateRadius, area.radius)
        val zoom = presenter.getZoom() ?: return
        viewBinding.imageZoomIn.run {
            // A zoom button is disabled and drawn at half opacity at its limit: with zoom equal to
            // maxZoom, zoom-in becomes unclickable with alpha 0.5.
            isClickable = zoom < map.maxZoom
            alpha = if (isClickable) 1f else 0.5f
        }
        viewBinding.imageZoomOut.run {
            isClickable = zoom > map.minZoom
            alpha = if (isClickable) 1f else 0.5f
        }
    }

    override fun onAttach() {
        super.onAttach()
        viewBinding.mapView.onStart()
    }

    override fun onDestroy() {
        super.onDestroy()
        val mapView = viewBinding.mapView
        // Lets the presenter remove what it showed on this map view.
        presenter.hideArea(mapView)
    }

    override fun onDetach() {
        super.onDetach()
        viewBinding.mapView.onStop()
    }

    override fun handleBack(up: Boolean): Boolean {
        val area = presenter.area
        // The area is returned as a result when one exists, unless the entry is both animating and
        // on a stack that can pop. In that case, or when there is no area, the base handling runs.
        if (area != null && !stackEntry.let { it.isAnimating && it.stack.canPop() }) {
            val router = parentUi.dialogs
            val batch = router.createBuilder()
            batch.pop()
            batch.setResult(area)
            router.applyBuilder(batch)
            return false
        }
        return super.handleBack(up)
    }

    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        // Top and bottom insets are dropped, so only left and right padding is applied.
        super.setPadding(left, 0, right, 0)
    }

    override fun createStateController(): MapLocateScreen = controller
    override val transitions: StatusBarConfig get() = theme
    override val screenModel: VisibilityMode get() = panelState

    fun handleSliderChange(slider: Slider, value: Float, fromUser: Boolean) {
        // fromUser is not checked, so every slider change after setup reaches the presenter.
        presenter.setRangeProgress(value)
    }

    private fun onCloseClick(parentUi: RootUi, it: View) {
        // The close button goes through the same path as the back button, with up set.
        parentUi.handleBack(up = true)
    }

    private fun onZoomOutClick(it: View) {
        presenter.zoomOut(viewBinding.mapView)
    }

    private fun onZoomInClick(it: View) {
        presenter.zoomIn(viewBinding.mapView)
    }

    private fun onFindMeClick(it: View) {
        presenter.moveToUserLocation(viewBinding.mapView)
    }
}
