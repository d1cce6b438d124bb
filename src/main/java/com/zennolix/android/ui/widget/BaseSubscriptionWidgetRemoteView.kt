/*
 * A base class for widget RemoteViews with subscription content. It holds the size in dp, the
 * loading, loaded and error state, and the click intents for the retry button, the placeholder
 * button and the main content. Subclasses supply a visibility map. The overridden
 * setViewVisibility uses that map to stop views marked false from being shown.
 */
package com.zennolix.android.ui.widget

import android.app.PendingIntent
import android.view.View
import android.widget.RemoteViews
import app.image.setViewVisible
import com.lessy.android.R

abstract class BaseSubscriptionWidgetRemoteView(
    packageName: String,
    layoutId: Int,
    val widthDp: Int,
    val heightDp: Int
) : RemoteViews(packageName, layoutId) {

    /**
     * View id to allowed state; false means the view must never be made visible.
     */
    protected abstract val visibilityMap : Map<Int, Boolean>

    /**
     * These stay false unless a subclass overrides the open getters.
     */
    private var loaded = false

    private var loading = false

    private var error = false

    open val isLoading
        get() = loading

    open val isLoaded
        get() = loaded

    open val isError
        get() = error

    protected open val retryButtonId = R.id.retryButton

    protected open val placeholderButtonId = R.id.placeholderButton

    override fun setViewVisibility(viewId: Int, visibility: Int) {
        // Hiding always goes through, and so does showing an id that is not in the map or is
        // mapped to true; only showing an id mapped to false is dropped.
        if (visibilityMap[viewId] != false || visibility != View.VISIBLE) {
            super.setViewVisibility(viewId, visibility)
        }
    }

    /**
     * Applies each entry as the view's visibility.
     */
    open fun applyVisibilityMap() = visibilityMap.forEach {
        setViewVisible(it.key, it.value)
    }

    fun setErrorClickIntent(errorDeeplinkIntent: PendingIntent) =
        setOnClickPendingIntent(retryButtonId, errorDeeplinkIntent)

    fun setMainClickIntent(mainDeeplinkIntent: PendingIntent) =
        setOnClickPendingIntent(R.id.widgetContent, mainDeeplinkIntent)

    fun setPlaceholderClickIntent(placeholderDeeplinkIntent: PendingIntent) =
        setOnClickPendingIntent(placeholderButtonId, placeholderDeeplinkIntent)

    fun setSubscriptionsContentVisible(visible: Boolean) =
        setViewVisible(R.id.subscriptionsContent, visible)

    open fun setErrorPlaceholderVisible(visible: Boolean) =
        setViewVisible(R.id.errorPlaceholder, visible)

    fun setLoadingVisible(visible: Boolean) =
        setViewVisible(R.id.loadingView, visible)

    fun setContentTextVisible(visible: Boolean) {
        setViewVisible(R.id.subTitleText, visible)
        setViewVisible(R.id.subscriptionsList, visible)
    }

    open fun setSubscriptionsPlaceholderVisible(visible: Boolean) =
        setViewVisible(R.id.subscriptionsPlaceholder, visible)
}
