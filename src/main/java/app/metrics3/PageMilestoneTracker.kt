package app.metrics3

import android.view.ViewGroup
import app.metrics.Chronograph
import app.metrics.LaunchStage
import app.metrics.Milestone
import app.webapp.PageHolder
import app.webview.WebBridge
import java.util.concurrent.atomic.AtomicReference

/**
 * Stores state of particular web session, triggers chronograph milestones
 */
open class PageMilestoneTracker(
    private val chronograph: Chronograph,
    private val configName: String
) : WebBridge.LifecycleListener {

    // Once true it is never reset; only visibility across threads matters here.
    @Volatile
    private var screenAppeared: Boolean = false

    /**
     * Current page milestone: [Milestone.Loaded] is started when a page load starts and
     * [Milestone.ContentAppears] when the page becomes "bridge-ready".
     * Updated with CAS so that only the expected previous milestone is stopped.
     */
    private val milestoneState = AtomicReference<Milestone?>()

    /**
     * Current loading stage: [LaunchStage.Created] is started when a session attaches and
     * [LaunchStage.ResourcesLoaded] when a page load starts.
     * Updated with CAS so that only the expected previous stage is stopped.
     */
    private val resourceState = AtomicReference<LaunchStage?>()

    /**
     * Stops the timer for from only if it was still the current milestone; to is stored and
     * started either way.
     */
    private fun transitionMilestoneState(from: Milestone, to: Milestone?) {
        if (milestoneState.compareAndSet(from, to)) {
            chronograph.stop(from.kind(configName))
        } else {
            // CAS failed, at least try to set new value
            milestoneState.set(to)
        }
        // Null ends the sequence, so no timer is started.
        if (to != null) {
            chronograph.start(to.kind(configName))
        }
    }

    /**
     * Same rules as the milestone transition, applied to the loading stage.
     */
    private fun transitionResourceState(from: LaunchStage, to: LaunchStage?) {
        if (resourceState.compareAndSet(from, to)) {
            chronograph.stop(from.kind(configName))
        } else {
            // CAS failed, at least try to set new value
            resourceState.set(to)
        }
        if (to != null) {
            chronograph.start(to.kind(configName))
        }
    }

    /**
     * Clears both states without stopping timers; later CAS checks then fail, so no stop fires for
     * the aborted load.
     */
    final override fun onPageLoadError(session: WebBridge, e: Throwable) {
        milestoneState.set(null)
        resourceState.set(null)
    }

    fun onScreenEvent(eventName: String, uiDelegate: PageHolder) {
        // Only the first appearance event counts; once the flag is true, later events are ignored.
        if (!screenAppeared) {
            // Names match ignoring case; any other event leaves the flag false and changes
            // nothing.
            screenAppeared = eventName.equals("ScreenAppear", ignoreCase = true)
                    || eventName.equals("ScreenCouponView", ignoreCase = true)
            if (screenAppeared) {
                // Stops ContentAppears and both Start timers together when the screen first
                // appears.
                transitionMilestoneState(Milestone.ContentAppears, null)
                chronograph.stop(Milestone.Start.kind(configName))
                chronograph.stop(LaunchStage.Start.kind(configName))
                onUiReady(uiDelegate)
            }
        }
    }

    final override fun onPageLoadStarted(session: WebBridge, pageUrl: String) {
        // Loaded starts only when no milestone is current, so a page load started mid-sequence
        // does not restart it.
        if (milestoneState.compareAndSet(null, Milestone.Loaded)) {
            chronograph.start(Milestone.Loaded.kind(configName))
        }
        transitionResourceState(LaunchStage.Created, LaunchStage.ResourcesLoaded)
        // Started on every page load, unlike Loaded.
        chronograph.start(Milestone.Start.kind(configName))
    }

    final override fun onPageLoadComplete(session: WebBridge) {
        transitionResourceState(LaunchStage.ResourcesLoaded, null)
    }

    final override fun onSessionAttach(session: WebBridge) {
        // Only a session not yet attached starts the Created and Start timers.
        if (!session.isAttached2) {
            if (resourceState.compareAndSet(null, LaunchStage.Created)) {
                chronograph.start(LaunchStage.Created.kind(configName))
            }
            chronograph.start(LaunchStage.Start.kind(configName))
        }
    }

    final override fun onSessionDetach(session: WebBridge) {}
    final override fun onSessionDestroy(session: WebBridge) {}

    open fun attachView(parent: ViewGroup) {}

    protected open fun onUiReady(uiDelegate: PageHolder) {}

    protected val isScreenAppeared: Boolean
        get() = screenAppeared
    
    /**
     * Bridge readiness ends Loaded and begins ContentAppears.
     */
    final override fun onBridgeReady(session: WebBridge) {
        transitionMilestoneState(Milestone.Loaded, Milestone.ContentAppears)
    }
}
