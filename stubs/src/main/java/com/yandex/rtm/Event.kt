// Stand-in for the event/click reporter library behind rd/* (not rebuilt): events are taken and nothing is sent.
package com.yandex.rtm

/**
 * One reported message. The context it was made in (scheduler, project, version, platform, ids,
 * environment; the in-tree reporter's own types are taken as Any) is not kept, as nothing is sent.
 */
@Suppress("UNUSED_PARAMETER")
class Event(
    val message: String, uploadScheduler: Any, projectName: String, version: String, versionFlavor: String?,
    platform: Any?, deviceId: String?, sessionId: String?, uuid: String?, environment: Any?, userAgent: String? = null,
)
