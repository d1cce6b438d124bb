/*
 * Exception whose message is the status name; describe() appends the description only for
 * DownloadError.
 */
package com.zennolix.android.model.appupdater.exceptions

import updates.UpdateStatus

class UpdateException(
    val type: UpdateStatus, description: String = ""
) : RuntimeException(type.name) {

    private val description = if (type == UpdateStatus.DownloadError) description else ""

    fun describe(): String = "${type.name}$description"
}
