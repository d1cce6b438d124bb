/*
 * Supplies the app-bar block of the mosaic home screen under the single key appBar. Config states
 * that have tabs are cached in appBar and signalled on the changes subject. After that signal,
 * loadElements, called directly or through observeElementItems, builds one AppBarItem whose tab
 * width is sized to the screen. The shared AppBarDecoration supplies the placeholder shape. It
 * positions the block using the base binder's horizontal offsets and the provider's top offsets.
 */
package app.home.mosaic

import io.reactivex.Observable
import io.reactivex.Maybe
import io.reactivex.subjects.PublishSubject
import android.content.res.Resources
import android.graphics.Rect
import app.image.dpToPxRes
import app.image.getDimenPixels
import app.mosaic.MosaicKey as BlockKey
import app.mosaic.CachedBlockBinder
import app.mosaic.MosaicBlockBinder
import com.zennolix.android.dto.AppBar
import com.zennolix.android.model.MainActivityProvider
import com.zennolix.android.model.calibrator.Configs
import com.zennolix.android.model.mosaic.provider.MosaicNativeProvider
import com.zennolix.android.ui.common.base.BaseViewHolder
import com.zennolix.android.ui.common.bindings.mosaic.PlaceholderParams
import com.zennolix.android.ui.home.AppBarBinding
import com.zennolix.android.ui.home.HomeItemOffsets
import com.lessy.android.R

private const val APP_BAR_ID = "appBar"

class AppBarMosaicProvider(
    configs: Configs,
    private val activityProvider: MainActivityProvider
) : BlockingMosaicProvider {
    private val changes = PublishSubject.create<Unit>()
    private var appBar: AppBar? = null
    override val elementKeys: Set<String> = setOf(APP_BAR_ID)

    init {
        configs.observeState()
            .filter { it.appBar.hasTabs() }
            .doOnNext {
                // The app bar is stored before the Unit is emitted, so anything reloading on that
                // signal sees the new value.
                appBar = it.appBar
            }
            .map { Unit }
            .subscribe(changes)
    }

    override fun observeElementItems(key: BlockKey): Maybe<out List<Any>> {
        if (key.id != APP_BAR_ID) {
            return Maybe.error(MosaicNativeProvider.UnknownElementException(key))
        }

        // Maybe.fromCallable completes empty when loadElements returns null and errors when it
        // throws.
        return Maybe.fromCallable<List<Any>> {
            loadElements(key)
        }
    }

    override fun loadElements(key: BlockKey): List<Any>? {
        if (key.id != APP_BAR_ID) {
            throw MosaicNativeProvider.UnknownElementException(key)
        }
        // Null until a config with tabs arrives, and also while no activity exists to provide
        // resources.
        val appBar = appBar ?: return null
        val resources = activityProvider.activity?.resources ?: return null
        return listOf(
            AppBarBinding.AppBarItem(
                appBar,
                calculateTabWidth(appBar, resources),
                AppBarDecoration.instance
            )
        )
    }

    /**
     * The result equals safeWidth divided by the tab count, then clamped. For example, with 30px
     * padding, a 1080px screen and three tabs, safeWidth is 1020. tabPadding is then (1020 - 3 ×
     * minimum) / 3, so the ideal width is 340px whatever the minimum is, before coerceIn applies
     * the 84dp–170dp range.
     */
    private fun calculateTabWidth(appBar: AppBar, resources: Resources): Int {
        val items = appBar.tabs
        val visibleCount = items.size
        val safeHorizontalPadding = resources.dpToPxRes( 10)
        val safeWidth = (resources.displayMetrics.widthPixels - 2 * safeHorizontalPadding).toFloat()

        val minVisibleTabWidth = resources.dpToPxRes( 92)
        // With zero tabs the float division gives infinity, which toInt turns into Int.MAX_VALUE,
        // so the maximum width is returned.
        val tabPadding = (safeWidth - minVisibleTabWidth * visibleCount) / visibleCount
        val idealWidth = (minVisibleTabWidth + tabPadding).toInt()
        val tabMinWidth = resources.dpToPxRes( 84)
        val tabMaxWidth = resources.dpToPxRes( 170)
        return idealWidth.coerceIn(tabMinWidth, tabMaxWidth)
    }

    /**
     * Returns the same decoration for every key, including unknown ones.
     */
    override fun getElement(key: BlockKey): MosaicBlockBinder {
        return AppBarDecoration.instance
    }

    override fun observeChanges(): Observable<Unit> {
        return changes
    }

    /**
     * Reports false for every key and list.
     */
    override fun updateElement(key: BlockKey, elementItems: List<Any>): Boolean {
        return false
    }

    private class AppBarDecoration : CachedBlockBinder() {
        companion object {
            val instance = AppBarDecoration()
        }

        /**
         * The 84dp placeholder width matches tabMinWidth, the smallest width a real tab gets.
         */
        override fun createBinding(resources: Resources): PlaceholderParams {
            return PlaceholderParams.RepeatingParams(
                itemOffsetX = resources.dpToPxRes(8),
                width = resources.dpToPxRes(84),
                height = resources.getDimenPixels(R.dimen.appTabHeight),
                radius = resources.dpToPxRes(12)
            )
        }

        override fun bindBlock(
            offsetsProvider: HomeItemOffsets,
            viewHolder: BaseViewHolder<*>,
            outResult: Rect
        ) {
            super.bindBlock(offsetsProvider, viewHolder, outResult)
            // Keep the horizontal offsets of the base binder, take the rest from the provider.
            val left = outResult.left
            val right = outResult.right
            offsetsProvider.getTopOffsets(viewHolder, outResult)
            outResult.left = left
            outResult.right = right
        }
    }
}
