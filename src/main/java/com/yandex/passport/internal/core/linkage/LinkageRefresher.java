/*
 * Brings a modern account's stored linkage in line with the server. refreshLinkage asks the
 * backend about each possible linkage pair from the snapshot, merges the answers into the
 * account's Linkage and saves it through the linkage updater. fetchLinkage makes the same backend
 * query for a single pair and stores nothing.
 */
package com.yandex.passport.internal.core.linkage;

import androidx.annotation.NonNull;

import com.yandex.passport.common.exception.InvalidTokenException;
import com.yandex.passport.internal.AccountsSnapshot;
import com.yandex.passport.internal.Linkage;
import com.yandex.passport.internal.MetaOffer;
import com.yandex.passport.internal.ModernAccount;
import com.yandex.passport.internal.account.MasterAccount;
import com.yandex.passport.internal.network.client.EnvironmentClients;
import com.yandex.passport.internal.network.exception.FailedResponseException;
import com.yandex.passport.legacy.Logger;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

public class LinkageRefresher {

    @NonNull
    private final EnvironmentClients networkClient;

    @NonNull
    private final LinkageUpdater linkageStore;

    public LinkageRefresher(@NonNull EnvironmentClients networkClient, @NonNull LinkageUpdater linkageStore) {
        this.networkClient = networkClient;
        this.linkageStore = linkageStore;
    }

    public void refreshLinkage(@NonNull AccountsSnapshot accountsSnapshot, @NonNull ModernAccount target)
            throws JSONException, IOException, InvalidTokenException, FailedResponseException {
        Logger.log("refreshLinkage: " + target);
        // An account whose linkage is already allowed needs no refresh.
        if (target.getLinkage().isAllowed()) {
            return;
        }
        List<MetaOffer> possibleLinkagePairs = accountsSnapshot.getPossibleLinkagePairs(target);
        // Nothing is done when there are no pairs or when the first pair already has this account
        // as its target account.
        if (possibleLinkagePairs.size() == 0 || possibleLinkagePairs.get(0).targetAccount.equals(target)) {
            return;
        }
        Logger.log("refreshLinkage: target=" + target + ", possibleLinkagePairs=" + possibleLinkagePairs);
        // Answers are merged into this linkage object, which is saved once after the loop.
        Linkage localLinkage = target.getLinkage();
        for (MetaOffer pair : possibleLinkagePairs) {
            Linkage gotLinkage = networkClient.getClient(target.getUid().getEnvironment()).getLinkage(target.getMasterToken(), pair.linkedAccount.getMasterToken());
            Logger.log("refreshLinkage: linkage=" + gotLinkage);
            // An allowed answer stops the loop, so pairs after it are never queried.
            if (gotLinkage.isAllowed()) {
                localLinkage.allow();
                break;
            } else if (gotLinkage.isPossible()) {
                localLinkage.setCandidates(gotLinkage.candidates);
                localLinkage.addCandidate(pair.linkedAccount.getUid());
            } else if (gotLinkage.isDenied()) {
                // Denied uids accumulate across pairs.
                localLinkage.addDenied(pair.linkedAccount.getUid());
            }
        }
        // The linkage is saved even when no answer changed it; an exception thrown inside the loop
        // skips the save.
        linkageStore.updateLinkage(target, localLinkage);
    }

    @NonNull
    public Linkage fetchLinkage(@NonNull MasterAccount account, @NonNull MasterAccount otherAccount)
            throws InvalidTokenException, FailedResponseException, JSONException, IOException {
        return networkClient.getClient(account.getUid().getEnvironment()).getLinkage(account.getMasterToken(), otherAccount.getMasterToken());
    }
}
