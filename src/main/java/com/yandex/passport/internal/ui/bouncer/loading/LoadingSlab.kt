package com.yandex.passport.internal.ui.bouncer.loading

import android.view.View
import android.widget.FrameLayout
import com.dorvivex.darkside.slab.BindableSlab
import com.yandex.passport.internal.ui.bouncer.BouncerWishSource
import com.yandex.passport.internal.ui.bouncer.model.BouncerAction2
import com.yandex.passport.internal.ui.bouncer.model.BouncerState2

/**
 * Shows the loading screen; while loading can be cancelled, a tap on it cancels.
 */
internal open class LoadingSlab(
    override val ui: LoadingUi,
    private val wishSource: BouncerWishSource,
) : BindableSlab<FrameLayout, LoadingUi, BouncerState2.Loading>() {

    override suspend fun performBind(data: BouncerState2.Loading) {
        ui.root.setOnClickListener(if (data.canCancel) View.OnClickListener { wishSource.postWish(BouncerAction2.Cancel) } else null)
    }
}
