package com.yandex.passport.internal.ui.domik.webam.webview

/**
 * The page's requests that wait for their answer, by request id. A request leaves when it is
 * answered or when the page changes; a command that leaves is destroyed.
 */
internal class PendingRequests {

    private val commands = HashMap<String, WebAmJsCommand>()

    fun add(requestId: String, command: WebAmJsCommand) {
        commands.put(requestId, command)?.onDestroy()
    }

    fun remove(requestId: String?): WebAmJsCommand? =
        commands.remove(requestId)?.also { it.onDestroy() }

    fun clear() {
        val pending = commands.values.toList()
        commands.clear()
        pending.forEach { it.onDestroy() }
    }
}
