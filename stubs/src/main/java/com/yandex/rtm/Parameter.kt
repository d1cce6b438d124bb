// Stand-in for the event/click reporter library behind rd/* (not rebuilt): events are taken and nothing is sent.
package com.yandex.rtm

/**
 * One reported named value. Its type and the context it was made in (the in-tree reporter's own
 * types are taken as Any) are not kept, as nothing is sent.
 */
@Suppress("UNUSED_PARAMETER")
class Parameter(
    val name: String, val value: String?, valueType: Any, uploadScheduler: Any, projectName: String, version: String,
    versionFlavor: String?, platform: Any?, deviceId: String?, sessionId: String?, uuid: String?, environment: Any?,
)
