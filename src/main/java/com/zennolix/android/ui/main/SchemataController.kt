/*
 * Shows a debug list of analytics events taken from an event stream. It narrows them by an
 * event-name section and an attribute filter. All settings are stored in Prefs, so the getters
 * always read the stored value. The setters write through and clear the attached view so that
 * stale rows disappear. The subscription is opened or closed with the isActive flag, including
 * once at construction. Matching items are pushed to the view on the main thread. Events that
 * arrive before attachView are matched but not shown, because the view is still null.
 */
package com.zennolix.android.ui.main

import app.analytics.EventStream
import app.analytics.SchemataEvent
import android.text.SpannableStringBuilder
import com.zennolix.android.data.Prefs
import com.zennolix.android.ui.main.SchemataEventBinding.SchemataEventItem
import com.squareup.moshi.Moshi
import app.util.CrashLogger
import app.util.describeThrowable
import app.image.setVisibleOrHidden
import io.reactivex.android.schedulers.AndroidSchedulers

class SchemataController(
    private val prefs: Prefs,
    private val schemataPublisher: EventStream,
    moshi: Moshi
) {
    private val adapter = moshi.adapter<Map<String, Any?>>(Map::class.java)
    /**
     * This is parsed from the stored JSON. Invalid JSON, or JSON that parses to null, leaves an
     * empty filter, which lets every event through.
     */
    private var attrsFilter =
        runCatching { adapter.fromJson(attrsJson) }.getOrNull() ?: emptyMap()

    private var selectedSection = section

    var isActive: Boolean
        get() = prefs.isAnalyticsDebugEnabled
        set(value) {
            // The early return keeps a repeated assignment from subscribing twice or rewriting
            // prefs. The comparison is against the stored flag, not a local copy.
            if (value == isActive) return

            when {
                value -> subscribe()
                !value -> unsubscribe()
                else -> {
                }
            }

            view?.setVisibleOrHidden(value)
            prefs.isAnalyticsDebugEnabled = value
        }

    var attrsJson: String
        get() = prefs.analyticsAttributesFilter
        set(value) = applyAttrsJson(value)

    var section: String
        get() = prefs.analyticsEventsFilter
        set(value) = applySection(value)

    var isScrollEnabled: Boolean
        get() = prefs.isAnalyticsEventsScroll
        set(value) {
            prefs.isAnalyticsEventsScroll = value
            view?.setScrollEnabled(value)
        }

    private var view: SchemataView? = null
    private var subscription: io.reactivex.disposables.Disposable? = null

    init {
        // Resumes the event feed right away if debugging was left enabled in prefs.
        if (isActive) subscribe()
        else unsubscribe()
    }

    /**
     * The map is then serialized and passed through the attrsJson setter. That setter parses the
     * JSON again into attrsFilter and clears the view, but only when the JSON differs from the
     * stored value.
     */
    fun updateAttrsFilter(attrs: Map<String, Any>) {
        attrsFilter = attrs
        attrsJson = adapter.toJson(attrsFilter)
    }

    fun attachView(view: SchemataView) {
        this.view = view
        view.setVisibleOrHidden(isActive)
        view.setScrollEnabled(isScrollEnabled)
    }

    private fun applySection(value: String) {
        // Compares with the stored value, so setting the same section again keeps the rows already
        // shown.
        if (value != prefs.analyticsEventsFilter) {
            selectedSection = value
            prefs.analyticsEventsFilter = value
            view?.clear()
        }
    }

    private fun applyAttrsJson(json: String) {
        if (json != prefs.analyticsAttributesFilter) {
            attrsFilter = runCatching { adapter.fromJson(json) }.getOrNull() ?: emptyMap()
            prefs.analyticsAttributesFilter = json
            view?.clear()
        }
    }

    private fun subscribe() {
        if (subscription != null) return

        // Building and filtering the items runs on the stream's own thread. Empty batches are
        // dropped there. Only the view update is moved to the Android main thread.
        subscription = schemataPublisher.getEvents()
            .map { buildEventItems(it) }
            .filter { hasItems(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ pushEvents(it) }, { logSubscriptionError(it) })
    }

    private fun unsubscribe() {
        subscription?.dispose()
        subscription = null
    }

    private fun pushEvents(eventItems: List<SchemataEventItem>) {
        view?.addEventsItems(eventItems)
    }

    private fun buildEventItems(events: List<SchemataEvent>): List<SchemataEventItem> {
        val eventItems = mutableListOf<SchemataEventItem>()

        for (event in events) {
            // A blank section matches every event name. Otherwise the name must equal the section
            // exactly.
            if (selectedSection.isBlank() || selectedSection == event.name) {
                val attrsSb = SpannableStringBuilder()

                // an event is kept only if every filter attribute matches its value
                val skipEvent = if (attrsFilter.isNotEmpty()) {
                    var skipIt = false
                    for (entry in attrsFilter) {
                        val value = event.attrs[entry.key]
                        // For example, with filter {screen: main}, an event whose screen attribute
                        // is main is kept and shows the line "screen main". An event with screen
                        // cart stops the loop and is skipped.
                        if (entry.value == value) {
                            attrsSb
                                .append("${entry.key} $value")
                                .append('\n')
                        } else {
                            skipIt = true
                            break
                        }
                    }
                    skipIt
                } else false

                if (!skipEvent) {
                    // Trimming removes the trailing newline left by the last appended attribute
                    // line.
                    val item = SchemataEventItem(
                        event.name,
                        attrsSb.trim().toString(),
                        event.isSuccess,
                        event.errorMessage
                    )
                    eventItems.add(item)
                }
            }
        }

        return eventItems
    }

    private companion object {
        private fun hasItems(it: List<SchemataEventItem>) = it.isNotEmpty()
        private fun logSubscriptionError(e: Throwable) =
            CrashLogger.e { "SchemataController error " + e.describeThrowable() }
    }
}
