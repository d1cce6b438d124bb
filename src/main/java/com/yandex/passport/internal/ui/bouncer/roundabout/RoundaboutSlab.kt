package com.yandex.passport.internal.ui.bouncer.roundabout

import android.widget.FrameLayout
import com.dorvivex.darkside.dsl.views.RootViewProvider
import com.dorvivex.darkside.slab.BindableSlab
import com.yandex.passport.api.PresentationStyle
import com.yandex.passport.internal.report.reporters.BouncerReporter
import com.yandex.passport.internal.ui.bouncer.BouncerActivity
import com.yandex.passport.internal.ui.bouncer.BouncerWishSource
import com.yandex.passport.internal.ui.bouncer.model.BouncerState2

/**
 * The account list: the inner slab goes into the full-screen or the bottom-sheet layout, as the
 * list's show mode says, and the accounts are processed into the list's items.
 */
internal class RoundaboutSlab(
    activity: BouncerActivity,
    private val innerSlab: RoundaboutInnerSlab,
    private val fullscreenUi: RoundaboutView,
    private val bottomSheetUi: RoundaboutBottomSheet,
    private val accountProcessing: RoundaboutAccountProcessing,
    wishSource: BouncerWishSource,
    private val reporter: BouncerReporter,
) : BindableSlab<FrameLayout, RootViewProvider<FrameLayout>, BouncerState2.Roundabout>() {

    override val ui = object : RootViewProvider<FrameLayout> {
        override val root = FrameLayout(activity)
    }

    override suspend fun performBind(data: BouncerState2.Roundabout) {
        val properties = data.loginProperties.visualProperties.accountListProperties
        reporter.reportAccountList(properties)
        val (layout, slot) = when (properties.showMode) {
            PresentationStyle.FULLSCREEN -> fullscreenUi.root to fullscreenUi.slot
            PresentationStyle.BOTTOM_SHEET -> bottomSheetUi.root to bottomSheetUi.slot
        }
        if (layout.parent == null) {
            ui.root.removeAllViews()
            ui.root.addView(layout)
        }
        slot.insert(innerSlab)
        innerSlab.bind(data)
        accountProcessing.process(data)
    }
}
