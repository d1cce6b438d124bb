/*
 * Lists the extra uids stored for push subscription under the host application's id. The lookup
 * reads nothing from the method argument, and any exception becomes a failed Result.
 */
package com.yandex.passport.internal.methods.performer

import com.yandex.passport.common.common.ApplicationDetailsProvider
import com.yandex.passport.internal.database.ExtraUidDao
import com.yandex.passport.internal.entities.Uid
import com.yandex.passport.internal.methods.ApiMethod

internal class GetExtraUidsPerformer(
    private val applicationDetailsProvider: ApplicationDetailsProvider,
    private val extraUidsForPushSubscriptionDao: ExtraUidDao,
) : MethodPerformer<List<Uid>, ApiMethod.GetUidsForPushSubscriptionMethod> {

    override fun perform(method: ApiMethod.GetUidsForPushSubscriptionMethod): Result<List<Uid>> {
        return runCatching {
            val packageName = applicationDetailsProvider.applicationId
            extraUidsForPushSubscriptionDao.getExtraUidsForApp(packageName)
        }
    }
}
