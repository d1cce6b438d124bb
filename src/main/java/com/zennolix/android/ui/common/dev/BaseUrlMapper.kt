/*
 * Maps each SyncEnvironment to its baseUrl string, with no changes.
 */
package com.zennolix.android.ui.common.dev

import app.datasync.SyncEnvironment

private object BaseUrlMapper : (SyncEnvironment) -> String {
    override fun invoke(it: SyncEnvironment) = it.baseUrl
}
