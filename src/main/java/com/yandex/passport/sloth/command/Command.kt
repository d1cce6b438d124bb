package com.yandex.passport.sloth.command

/**
 * One command from the web page: its method, the page's request id and the data parsed for it.
 */
data class Command<D>(
    val method: JsExternalCommandMethod,
    val id: String,
    val data: D,
)
