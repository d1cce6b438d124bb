package com.zennolix.android.model.webapp

/**
 * The browser engine that shows the web apps: its name, the version taken from its user agent,
 * its package and the user agent itself. WebAppSessionStore builds it; macros and the config
 * reporter read it.
 */
class EngineInfo(
    val engine: String,
    val version: String?,
    val packageName: String?,
    val userAgent: String?
)
