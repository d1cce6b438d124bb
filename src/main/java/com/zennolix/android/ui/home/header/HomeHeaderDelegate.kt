/*
 * Drives the home screen's top app bar: it lays out the content under the bar's rounded corners,
 * switches the bar's background on scroll, wires the scanner and profile actions, and shows search
 * hints, either fixed or rotated by a main-thread timer. It also lazily creates a
 * StickyAdController and forwards lifecycle calls to it. Call init() once, and call destroy() to
 * stop the timer and dispose the controller.
 */
package com.zennolix.android.ui.home.header

import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lessy.android.R
import app.deeplink.DeepLinkNavigator2
import app.scheduler.AndroidSchedulers
import app.navigation.Navigator
import app.image.getDimenPixels
import com.zennolix.android.databinding.HomeBinding
import com.zennolix.android.dto.CalibratorResponse
import com.zennolix.android.model.AnimatedPlaceholders
import com.zennolix.android.model.Experiments as ExperimentsStore
import com.zennolix.android.ui.common.components.PlaceholderDrawableFactory
import com.zennolix.android.ui.common.components.ScannerFabMenu
import com.zennolix.android.ui.common.navigation.intents.DeepLinkUri
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class HomeHeaderDelegate(
    viewBinding: HomeBinding,
    private val navHelper: Navigator,
    experiments: ExperimentsStore,
    private val intentHandler: DeepLinkNavigator2,
    private val placeholderErrorDrawableProvider: PlaceholderDrawableFactory,
    private val scannerHeaderDelegate: ScannerFabMenu,
    private val stickyAdControllerFactory: StickyAdHeaderFactory
) {

    private val binding: HomeBinding = viewBinding
    /**
     * Corner radius in pixels; setupViewLayout shifts the content up and pads the placeholder by
     * this amount.
     */
    private val cornerRadius = viewBinding.root.resources.getDimenPixels(R.dimen.homeHeaderCornerRadius)

    private var hints: List<String> = emptyList()
    private var hintIndex: Int = 0

    private var hintTimer: Disposable? = null

    /**
     * Read from the header-shadow experiment and passed to updateBackground on every scroll.
     */
    private val greenSearchBar: Boolean = ExperimentsStore.isHeaderShadowEnabled(experiments)
    private var stickyAdController: StickyAdController? = null

    private val appBar: HomeAppBar
        get() = binding.appBar
    private val homeContent: FrameLayout
        get() = binding.viewHomeContent
    private val recycler: RecyclerView
        get() = binding.recycler.root

    init {
        appBar.setGreenSearchBar(ExperimentsStore.isGreenSearchEnabled(experiments))
    }

    /**
     * Shows hints in order and wraps around: with three hints the index goes 0, 1, 2, then resets
     * from 3 to 0. An empty list leaves the current hint unchanged.
     */
    private fun rotateHint() {
        if (hints.isEmpty()) return
        if (hintIndex >= hints.size) hintIndex = 0
        appBar.setHintAnimated(hints[hintIndex++])
    }

    private fun setupViewLayout() {
        // Pulls the content up under the app bar's rounded corners; the placeholder gets the same
        // top padding so its content is not covered.
        homeContent.translationY = -cornerRadius.toFloat()
        binding.viewPlaceholder.setPadding(binding.viewPlaceholder.paddingLeft, cornerRadius,
                binding.viewPlaceholder.paddingRight, binding.viewPlaceholder.paddingBottom)
        homeContent.translationZ = -1f
        recycler.overScrollMode = View.OVER_SCROLL_NEVER
    }

    private fun startHintAnimation(placeholders: AnimatedPlaceholders) {
        // True when there is no timer or it was disposed, so a call while hints are rotating
        // changes nothing, not even the hint list.
        if (hintTimer?.isDisposed != false) {
            // Clears any fixed hint; with zero initial delay, the first rotateHint runs straight
            // away on the main thread.
            setHint("")
            hints = placeholders.placeholders
            appBar.setHintAnimationType(placeholders.animationType)
            hintIndex = 0
            // rotate the hint every 3 seconds
            hintTimer = AndroidSchedulers.mainThread()
                .schedulePeriodicallyDirect(::rotateHint, 0, 3, TimeUnit.SECONDS)
        }
    }

    private fun setupScanner() {
        binding.recycler.root.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
                // A result of 0 means the list is at the top; -1, when no item is fully visible,
                // also counts as not scrolled.
                val isScrolled = linearLayoutManager.findFirstCompletelyVisibleItemPosition() > 0
                appBar.updateBackground(isScrolled, greenSearchBar)
            }
        })
        val isScannerEnabled = scannerHeaderDelegate.isScannerEnabled()
        appBar.setScannerVisible(isScannerEnabled)
        if (isScannerEnabled) {
            appBar.setScannerClickListener {
                navHelper.openBySlug(null, "MainScreen")
            }
        }
    }

    fun destroy() {
        hintTimer?.dispose()
        hintTimer = null
        stickyAdController?.dispose()
    }

    /**
     * Sets up the layout, then the scroll listener and scanner; each call adds another scroll
     * listener, so call it only once.
     */
    fun init() {
        setupViewLayout()
        setupScanner()
    }

    fun setHint(hint: String) {
        appBar.setHint(hint)
    }

    fun setupProfile(profileConfig: HeaderProfileConfig) {
        appBar.setupProfile(profileConfig, placeholderErrorDrawableProvider) {
            // The value from the profile click is wrapped in a DeepLinkUri and passed to the deep
            // link handler.
            intentHandler.handleUri(DeepLinkUri(it, false), false, null, null)
        }
    }

    fun setupSearchBar(
        searchBar: CalibratorResponse.SearchBar,
        scannerOpened: Boolean,
        onBadDeeplink: () -> Unit,
        onClickListener: (CalibratorResponse.DeepLinks) -> Unit
    ) {
        appBar.setupSearchBar(searchBar, scannerOpened, onBadDeeplink, onClickListener)
    }

    fun setSearchConfig(searchBar: CalibratorResponse.SearchBar, defaultHint: String, placeholderConfig: AnimatedPlaceholders, hint: String) {
        // Animated placeholders override everything else. Otherwise a non-blank hint wins, then
        // the placeholder when the deep link is valid, then defaultHint; e.g. a hint of " " with
        // an invalid deep link shows defaultHint.
        if (placeholderConfig.isAnimated) {
            startHintAnimation(placeholderConfig)
        } else {
            if (searchBar.isDeepLinkValid) {
                setHint(searchBar.placeholder)
            } else {
                setHint(defaultHint)
            }
            if (hint.isNotBlank()) {
                setHint(hint)
            }
        }
    }

    fun setStickyAd(config: StickyAdHomeConfig) {
        // The controller is created on the first call and reused, so later configs go to the same
        // instance.
        if (stickyAdController == null) {
            stickyAdController = stickyAdControllerFactory.create(appBar, recycler)
        }
        stickyAdController?.setConfig(config)
    }

    fun pause() {
        stickyAdController?.resume()
    }

    fun resume() {
        stickyAdController?.start()
    }

    fun stop() {
        stickyAdController?.stop()
    }
}
