/*
 * For a given uid, finds the linked account of the first possible linkage pair whose owner allows
 * the link now. It reads an accounts snapshot, takes the possible pairs for that account, and
 * checks each owner's linkage against the target's uid at the current time in seconds from the
 * TimeProvider.
 */
package com.yandex.passport.internal.core.linkage;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.passport.api.exception.PassportAccountNotFoundException;
import com.yandex.passport.common.TimeProvider;
import com.yandex.passport.internal.AccountsSnapshot;
import com.yandex.passport.internal.MetaOffer;
import com.yandex.passport.internal.ModernAccount;
import com.yandex.passport.internal.account.MasterAccount;
import com.yandex.passport.internal.core.accounts.BootstrappedAccountsRetriever;
import com.yandex.passport.internal.entities.Uid;

import java.util.List;

public class LinkedAccountFinder {

    @NonNull
    private final BootstrappedAccountsRetriever accountsManager;

    @NonNull
    private final TimeProvider identityHelper;

    public LinkedAccountFinder(@NonNull BootstrappedAccountsRetriever accountsManager,
                               @NonNull TimeProvider identityHelper) {
        this.accountsManager = accountsManager;
        this.identityHelper = identityHelper;
    }

    @Nullable
    public ModernAccount findLinkedAccount(@NonNull Uid uid) throws PassportAccountNotFoundException {
        AccountsSnapshot accountsSnapshot = accountsManager.retrieveAccounts();
        MasterAccount account = accountsSnapshot.findByUid(uid);
        if (account == null) {
            throw new PassportAccountNotFoundException(uid);
        }
        // An account that is not a ModernAccount yields null and is never checked for pairs.
        if (!(account instanceof ModernAccount)) {
            return null;
        }
        List<MetaOffer> offers = accountsSnapshot.getPossibleLinkagePairs((ModernAccount) account);
        if (offers.size() == 0) {
            return null;
        }
        for (MetaOffer offer : offers) {
            // The time is read again for each pair, and the first pair allowed at that moment
            // wins, so the order of the pairs decides the result.
            if (!offer.ownerAccount.getLinkage().isAllowedFor(offer.targetAccount.getUid(), identityHelper.currentTimeSeconds())) {
                continue;
            }
            return offer.linkedAccount;
        }
        // Also null when pairs exist but none of them is allowed.
        return null;
    }
}
