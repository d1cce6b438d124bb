package com.yandex.passport.internal.ui.domik.selector

import com.yandex.passport.internal.account.MasterAccount

// Accounts with Plus come first; within the same Plus state type 1 accounts go first and type 10 accounts go last.
internal class AccountComparator : Comparator<MasterAccount> {
    override fun compare(first: MasterAccount, second: MasterAccount): Int {
        // Within the same Plus state, type 1 sorts before other types and type 10 after them. All
        // other types compare equal, so they keep their order.
        if (first.isHasPlus == second.isHasPlus) {
            val a1bk = first.accountType == 10
            val a2bk = second.accountType == 10
            val a1lite = first.accountType == 1
            val a2lite = second.accountType == 1
            return when {
                a1bk && a2bk -> 0
                a1lite && a2lite -> 0
                a1lite -> -1
                a2lite -> 1
                a1bk -> 1
                a2bk -> -1
                else -> 0
            }
        } else {
            // When only one account has Plus, that account sorts first.
            return if (!first.isHasPlus) {
                1
            } else {
                -1
            }
        }
    }
}
