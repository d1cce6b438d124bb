/*
 * Tracks running web-page commands by request id so each can be found and torn down later.
 * register stores a command under its id, remove takes it out and calls its onDestroy before
 * returning it, and destroyAll tears down every stored command at once.
 */
package com.yandex.passport.internal.ui.domik.webam.webview

import androidx.annotation.UiThread
import logging.Logger

@UiThread
internal class CommandRegistry {
    /**
     * The map has no locking, so all access stays on the UI thread as the class annotation marks.
     */
    private val commands = mutableMapOf<String, WebAmJsCommand>()

    fun register(requestId: String, command: WebAmJsCommand) {
        if (commands.containsKey(requestId)) {
            if (Logger.isEnabled()) {
                Logger.debug("Id='$requestId' for command='$command' already exists")
            }
        }
        if (commands.containsValue(command)) {
            if (Logger.isEnabled()) {
                Logger.debug("Command='$command' with id='$requestId' already exists")
            }
        }
        // A repeated id or command is only logged; the new command then overwrites any earlier
        // entry for that id.
        commands[requestId] = command
    }

    fun remove(requestId: String): WebAmJsCommand? {
        if (!commands.containsKey(requestId)) {
            if (Logger.isEnabled()) {
                Logger.debug("Command with id='$requestId' finished or never started")
            }
            return null
        }
        return commands.remove(requestId)?.also { it.onDestroy() }
    }

    fun destroyAll() {
        // Every command gets onDestroy before the map is emptied.
        commands.entries.forEach { it.value.onDestroy() }
        commands.clear()
    }
}
