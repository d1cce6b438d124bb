/*
 * Lists the child accounts stored under a parent name, running the work on the IO dispatcher
 * handed to ResultUseCase. doWork checks a gate, reads the rows from the database helper and turns
 * each row into the bouncer's child-account item through the private extension below. When the
 * gate fails, it returns an empty success rather than a failure.
 */
package com.yandex.passport.internal.usecase

import com.yandex.passport.api.AccountType
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.url.Url
import com.yandex.passport.internal.database.AccountRow2
import com.yandex.passport.internal.database.DatabaseHelper
import com.yandex.passport.internal.entities.Filter
import com.yandex.passport.internal.entities.Uid
import com.yandex.passport.internal.features.ChildrenInfoFeature
import com.yandex.passport.internal.ui.bouncer.model.AccountItem
import usecase.ResultUseCase
import ktx.success

internal class ChildAccountsUseCase constructor(
    coroutineDispatchers: CoroutineDispatchers,
    private val databaseHelper: DatabaseHelper,
    private val childrenInfoFeature: ChildrenInfoFeature
) : ResultUseCase<ChildAccountsUseCase.Params, List<AccountItem.ChildAccount>>(coroutineDispatchers.io) {

    /**
     * getChildren is called without a try block, so any exception it throws is not caught here.
     */
    override suspend fun doWork(params: Params): Result<List<AccountItem.ChildAccount>> {
        // Child accounts are only listed when the feature is on and the filter admits childish accounts
        return if (childrenInfoFeature.isEnabled && AccountType.CHILDISH in params.filter.accountTypes()) {
            // Rows keep the order getChildren returns them in, and a parent with no stored
            // children gives an empty list.
            databaseHelper.getChildren(params.parentName).map { it.toChildAccount() }.success()
        } else {
            // A closed gate and a parent with no children both give an empty success, so callers
            // cannot tell the two apart.
            Result.success(emptyList<AccountItem.ChildAccount>())
        }
    }

    /**
     * Only the filter's account types are read, and parentName goes to getChildren unchanged.
     */
    data class Params(val parentName: String, val filter: Filter)
}

/** A stored child row as the bouncer lists it; the uid's environment follows from its value range. */
private fun AccountRow2.toChildAccount() = AccountItem.ChildAccount(
    uid = Uid.fromValue(uid),
    parentName = parentName,
    isChild = isChild,
    hasPlus = hasPlus,
    displayLogin = displayLogin,
    primaryDisplayName = displayName,
    publicName = publicName,
    avatarUrl = Url(avatarUrl),
)
