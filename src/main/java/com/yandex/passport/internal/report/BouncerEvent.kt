/*
 * Defines the bouncer screen's event paths as a tree of nested objects. It groups activity
 * lifecycle, rendering, roundabout, fallback and model events, and each path prints as its dotted
 * chain starting from bouncer.
 */
package com.yandex.passport.internal.report

internal object BouncerEvent : EventPath(value = "bouncer") {

    /**
     * These objects pass parent and value by position, in the same order as EventPath's
     * constructor takes them.
     */
    object ActivityEvent : EventPath(BouncerEvent, "activity") {

        object ActivityOnCreateEvent : EventPath(ActivityEvent, "on_create")

        object ActivityOnDestroyEvent : EventPath(ActivityEvent, "on_destroy")

        object ActivityRecreateEvent : EventPath(ActivityEvent, "recreate")

        object ActivityBindEvent : EventPath(ActivityEvent, "bind")
    }

    object RendererEvent : EventPath(BouncerEvent, "renderer") {

        object RenderEvent : EventPath(RendererEvent, "render")
    }

    object RoundaboutEvent : EventPath(BouncerEvent, "roundabout") {

        object RoundaboutShowEvent : EventPath(RoundaboutEvent, "show")

        object RoundaboutHideEvent : EventPath(RoundaboutEvent, "hide")

        object RoundaboutBindEvent : EventPath(RoundaboutEvent, "bind")
    }

    object FallbackEvent : EventPath(BouncerEvent, "fallback") {

        object FallbackLaunchEvent : EventPath(FallbackEvent, "launch")

        object FallbackResultEvent : EventPath(FallbackEvent, "result")
    }

    object ModelEvent : EventPath(BouncerEvent, "model") {

        /**
         * Model events print like bouncer.model.wish_map; the model node groups them but can also
         * be reported on its own.
         */
        object WishMapEvent : EventPath(ModelEvent, "wish_map")

        object EventMapEvent : EventPath(ModelEvent, "event_map")

        object ReduceEvent : EventPath(ModelEvent, "reduce")
    }
}
