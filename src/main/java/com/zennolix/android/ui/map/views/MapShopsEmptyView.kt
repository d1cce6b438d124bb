/*
 * Shows placeholder content for an empty shop list on the map, in one of four states, using a
 * title, a subtitle and one action button. setState swaps the texts and the button's visibility
 * only when the state changes. The action listener receives the state that was current at tap
 * time, so a single handler can tell choosing favorites apart from reloading after an error.
 */
package com.zennolix.android.ui.map.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import app.image.dpToPxRes
import app.image.inflater
import app.image.setVisibleOrGone
import com.zennolix.android.databinding.EmptyShopsLayoutBinding
import com.lessy.android.R

class MapShopsEmptyView @JvmOverloads constructor(ctx: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0) :
    LinearLayout(ctx, attributeSet, defStyle) {

    enum class EmptyState {
        EMPTY,
        EMPTY_FAVORITES,
        NO_FAVORITES,
        ERROR
    }

    private val viewBinding = EmptyShopsLayoutBinding.inflate(ctx.inflater(), this)
    /**
     * This must always match what is on screen. init shows the EMPTY content, so an early
     * setState(EMPTY) does nothing.
     */
    private var currentState = EmptyState.EMPTY

    init {
        orientation = VERTICAL
        val sidesPadding = dpToPxRes(24)
        setPadding(sidesPadding, 0, sidesPadding, 0)
        showEmpty()
    }

    /**
     * The button text is left unchanged here because the button is hidden in this state.
     */
    private fun showEmptyFavorites() = with(viewBinding) {
        textEmptyTitle.text = context.getString(R.string.mapShopsEmptyFavoritesTitle)
        textEmptySubtitle.text = context.getString(R.string.mapNoShopsSubtitle)
        buttonChooseFavoriteShops.setVisibleOrGone(false)
    }

    private fun showEmpty() = with(viewBinding) {
        textEmptyTitle.text = context.getString(R.string.mapNoShopsTitle)
        textEmptySubtitle.text = context.getString(R.string.mapNoShopsSubtitle)
        buttonChooseFavoriteShops.text = buttonChooseFavoriteShops.context.getString(R.string.mapShopsNoFavoriteChooseAction)
        buttonChooseFavoriteShops.setVisibleOrGone(false)
    }

    private fun showNoFavorites() = with(viewBinding) {
        textEmptyTitle.text = context.getString(R.string.mapShopsNoFavoriteTitle)
        textEmptySubtitle.text = context.getString(R.string.mapShopsNoFavoriteSubtitle)
        buttonChooseFavoriteShops.text = buttonChooseFavoriteShops.context.getString(R.string.mapShopsNoFavoriteChooseAction)
        buttonChooseFavoriteShops.setVisibleOrGone(true)
    }

    private fun showError() = with(viewBinding) {
        textEmptyTitle.text = context.getString(R.string.errorLoadDataError)
        textEmptySubtitle.text = context.getString(R.string.errorInternetErrorDesc)
        buttonChooseFavoriteShops.text = buttonChooseFavoriteShops.context.getString(R.string.errorUpdatePageAction)
        buttonChooseFavoriteShops.setVisibleOrGone(true)
    }

    fun setState(state: EmptyState) {
        // Repeated calls with the same state are ignored, so the views are not reset.
        if (currentState == state) return

        when (state) {
            EmptyState.EMPTY_FAVORITES -> showEmptyFavorites()
            EmptyState.NO_FAVORITES -> showNoFavorites()
            EmptyState.EMPTY -> showEmpty()
            EmptyState.ERROR -> showError()
        }
        currentState = state
    }

    /**
     * The current state is read when the button is tapped, not when the listener is set. The
     * button is visible only in the NO_FAVORITES and ERROR states.
     */
    fun setOnActionClickListener(listener: (EmptyState) -> Unit) {
        viewBinding.buttonChooseFavoriteShops.setOnClickListener {
            listener.invoke(currentState)
        }
    }
}
