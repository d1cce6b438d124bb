/*
 * Declares suspending operations to mark, clear and check whether a master token has been recorded
 * as invalid for an application.
 */
package com.yandex.passport.internal.network.backend

interface MasterTokenTombstoneManager {
    suspend fun addHostWithInvalidMasterToken(masterToken: String?)
    suspend fun removeTombstone(masterToken: String?)
    suspend fun isMasterTokenValid(masterToken: String?): Boolean
}
