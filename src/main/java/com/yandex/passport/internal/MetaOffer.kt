package com.yandex.passport.internal

import com.yandex.passport.internal.account.MasterAccount

/**
 * A possible linkage of two accounts: the account whose linkage is consulted (the owner), the
 * account it would be linked to (the target) and the account that is returned as linked.
 */
class MetaOffer(
    @JvmField val ownerAccount: ModernAccount,
    @JvmField val targetAccount: MasterAccount,
    @JvmField val linkedAccount: ModernAccount
) {
    override fun toString(): String =
        "MetaOffer(owner=${ownerAccount.uid}, target=${targetAccount.uid}, linked=${linkedAccount.uid})"
}
