/*
 * Orders the bouncer's account list. Plus accounts come before non-plus ones, and within each
 * group accounts passing isType1 come first. Each parent is followed by the children linked to it.
 * buildAccountList sorts every CommonAccount into one of four lists. The exception is a child
 * account found in the children map, which goes into a map keyed by (parent name, uid) instead.
 * collectAccounts then walks the four lists in order and emits each parent followed by its
 * children, keeping input order within each list.
 */
package com.yandex.passport.internal.usecase

import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.ui.bouncer.model.AccountItem
import usecase.UseCase
import java.util.ArrayList
import java.util.HashMap

internal class BouncerAccountsUseCase(
    coroutineDispatchers: CoroutineDispatchers
) : UseCase<BouncerAccountsUseCase.Params, List<AccountItem>>(coroutineDispatchers.computation) {

    override suspend fun doWork(params: Params): List<AccountItem> {
        return buildAccountList(params.accounts, params.children)
    }


    /**
     * A child account listed under any parent goes into childMap under (parentName, its uid)
     * instead of the flat lists, so collectAccounts can place it under that parent. If it is
     * listed under two parents, it is stored under both keys. Only a child account that matches no
     * entry falls back to distributeAccount.
     */
    private fun addAccountsWithChildren(
        children: Map<String, List<AccountItem.ChildAccount>>,
        account: MasterAccount,
        childMap: HashMap<Pair<String, Long>, AccountItem.CommonAccount>, // способ связи аккаунта из списка детей и основного
        list: MutableList<AccountItem.CommonAccount>,
        listRest: MutableList<AccountItem.CommonAccount>
    ) {
        // Set on any uid match, whichever map (plus or no-plus) the caller passed.
        var hasChildWithPlus = false
        children.forEach { (parentName, childList) ->
            childList.forEach { child ->
                if (child.uid.value == account.uid.value) {
                    hasChildWithPlus = true
                    childMap[parentName to account.uid.value] = AccountItem.CommonAccount(account)
                }
            }
        }
        if (!hasChildWithPlus) {
            distributeAccount(account, list, listRest)
        }
    }

    private fun distributeAccount(
        account: MasterAccount,
        list: MutableList<AccountItem.CommonAccount>,
        listRest: MutableList<AccountItem.CommonAccount>
    ) {
        // No account member marks a primary account: the portal type (1), which the autologin ranks
        // first too, stands for it.
        if (MasterAccount.MasterAccountTypes.isType1(account)) {
            list.add(AccountItem.CommonAccount(account))
        } else {
            listRest.add(AccountItem.CommonAccount(account))
        }
    }

    private fun buildAccountList(
        accounts: List<AccountItem>,
        children: Map<String, List<AccountItem.ChildAccount>>
    ): List<AccountItem> {
        // These four lists fix the output order: plus and isType1, plus and the rest, no-plus and
        // isType1, no-plus and the rest.
        val accountsWithPlus = ArrayList<AccountItem.CommonAccount>()
        val accountsWithPlusRest = ArrayList<AccountItem.CommonAccount>()
        val accountsWithoutPlus = ArrayList<AccountItem.CommonAccount>()
        val accountsWithoutPlusRest = ArrayList<AccountItem.CommonAccount>()
        val childAccountWithPlus = HashMap<Pair<String, Long>, AccountItem.CommonAccount>() // все аккаунты, которые связаны с аккаунтами детей и имеют плюс
        val childAccountWithoutPlus =
            HashMap<Pair<String, Long>, AccountItem.CommonAccount>() // все аккаунты, которые связаны с аккаунтами детей и без плюса

                val accountsIterator = accounts.iterator()
                while (accountsIterator.hasNext()) {
                    val account = accountsIterator.next()
                    // ChildAccount entries in the input are dropped; children reach the output
                    // only through the children map in collectAccounts.
                    when (account) {
                        is AccountItem.CommonAccount -> {
                            val masterAccount = account.masterAccount
                            if (masterAccount.isHasPlus) {
                                // isChild tests the account itself; such an account is matched by
                                // uid against the children lists rather than shown as a parent.
                                if (masterAccount.toPassportAccount().isChild) {
                                    addAccountsWithChildren(children, masterAccount, childAccountWithPlus, accountsWithPlus, accountsWithPlusRest)
                                } else {
                                    distributeAccount(masterAccount, accountsWithPlus, accountsWithPlusRest)
                                }
                            } else {
                                if (masterAccount.toPassportAccount().isChild) {
                                    addAccountsWithChildren(children, masterAccount, childAccountWithoutPlus, accountsWithoutPlus, accountsWithoutPlusRest)
                                } else {
                                    distributeAccount(masterAccount, accountsWithoutPlus, accountsWithoutPlusRest)
                                }
                            }
                        }

                        is AccountItem.ChildAccount -> {}
                        else -> {}
                    }
                }
                // Every call gets both maps, so a linked child account follows its parent whatever
                // its own plus status. For example, with children {"p": [uid 5, uid 7 with plus,
                // uid 9]} and a no-plus child account with uid 5, the output is p, account 5,
                // child 7, child 9. A linked account whose parent is not in accounts appears
                // nowhere.
                val result1 = collectAccounts(accountsWithPlus, childAccountWithPlus, childAccountWithoutPlus, children)
                val result2 =
                    collectAccounts(accountsWithPlusRest, childAccountWithPlus, childAccountWithoutPlus, children)
                val result3 = collectAccounts(accountsWithoutPlus, childAccountWithPlus, childAccountWithoutPlus, children)
                val result4 =
                    collectAccounts(accountsWithoutPlusRest, childAccountWithPlus, childAccountWithoutPlus, children)
        return result1 + result2 + result3 + result4
    }

    private fun collectAccounts(
        parentList: List<AccountItem.CommonAccount>,
        plusChildren: HashMap<Pair<String, Long>, AccountItem.CommonAccount>,
        childAccount: HashMap<Pair<String, Long>, AccountItem.CommonAccount>,
        children: Map<String, List<AccountItem.ChildAccount>>
    ): List<AccountItem> {
        val result = mutableListOf<AccountItem>()

        parentList.forEach { commonAccount ->
            result.add(commonAccount)
            val accName = commonAccount.masterAccount.accountName
            val childrenWithPlus = mutableListOf<AccountItem>()
            val childrenNoPlus = mutableListOf<AccountItem>()

            // A parent with no entry under its account name gets no children appended.
            children[accName]?.forEach { child ->
                val accompaniedAccount =
                    plusChildren[Pair(accName, child.uid.value)] // получаем аккаунт, связанный с ребенком и имеющий плюс
                // A stored account for this child replaces the bare ChildAccount item, so the same
                // child is not shown twice.
                if (accompaniedAccount != null) {
                    result.add(accompaniedAccount)
                } else {
                    val noPlusAccount = childAccount[Pair(accName, child.uid.value)]
                    if (noPlusAccount != null) {
                        result.add(noPlusAccount)
                    } else {
                        if (child.hasPlus) {
                            childrenWithPlus.add(child)
                        }  else {
                            childrenNoPlus.add(child)
                        }
                    }
                }
            }
            // выше были аккаунты, которые связаны с детьми. После добавления их, если останутся дети с плюсом - добавляем их. И после этого добавляем всех детей без плюса.
            result.addAll(childrenWithPlus)
            result.addAll(childrenNoPlus)
        }
        return result
    }

    /**
     * children is keyed by parent account name, the same key read as parentName when linking and
     * as accountName when collecting.
     */
    data class Params(val accounts: List<AccountItem>, val children: Map<String, List<AccountItem.ChildAccount>>)
}
