/*
 * Loads the device's accounts off the calling thread and reports them through a callback together
 * with a filtered list. loadAccounts starts a Task2 background task and registers it with
 * addCancellable. The task reads a snapshot from the accounts retriever and widens the
 * LoginProperties filter. The full snapshot, the filtered master accounts and the original
 * properties then go to onAccountsLoaded. No loading or error events are posted here.
 */
package com.yandex.passport.internal.interaction;

import androidx.annotation.NonNull;

import com.yandex.passport.api.AccountType;
import com.yandex.passport.internal.AccountsSnapshot;
import com.yandex.passport.internal.account.MasterAccount;
import com.yandex.passport.internal.core.accounts.BootstrappedAccountsRetriever;
import com.yandex.passport.internal.entities.Filter;
import com.yandex.passport.internal.properties.LoginProperties;
import com.yandex.passport.legacy.Logger;
import com.yandex.passport.legacy.async.Task2;

import java.util.ArrayList;
import java.util.List;

public class AccountsLoadInteraction extends BaseInteraction {

    @NonNull
    private final BootstrappedAccountsRetriever accountsManager;

    @NonNull
    private final AccountsLoadCallback callback;

    public interface AccountsLoadCallback {
        void onAccountsLoaded(@NonNull AccountsSnapshot accountsSnapshot,
                              @NonNull List<MasterAccount> filteredAccounts,
                              @NonNull LoginProperties loginProperties);
    }

    public AccountsLoadInteraction(@NonNull BootstrappedAccountsRetriever accountsManager,
                                   @NonNull AccountsLoadCallback callback) {
        this.accountsManager = accountsManager;
        this.callback = callback;
    }

    private void loadAccountsInBackground(LoginProperties properties) {
        AccountsSnapshot snapshot;
        List<MasterAccount> filteredAccounts;

        // A SecurityException while reading accounts is logged and replaced by an empty snapshot
        // and an empty list, so the callback still fires, with no accounts.
        try {
            snapshot = accountsManager.retrieveAccounts();
            filteredAccounts = snapshot.getMasterAccounts();
        } catch (SecurityException e) {
            Logger.logError("SecurityException: ", e);
            snapshot = new AccountsSnapshot(new ArrayList<>());
            filteredAccounts = new ArrayList<>();
        }

        Filter filter = properties.getFilter();

        // When social authorization is on, SOCIAL is added to whatever the caller's filter already
        // allows.
        if (properties.getVisualProperties().isSocialAuthorizationEnabled()) {
            filter = new Filter.FilterBuilder(filter).addAccountType(AccountType.SOCIAL).build();
        }

        // LITE is always made allowed. For example, a filter lacking both types, with social
        // authorization on, ends up allowing SOCIAL and LITE in addition to its original types.
        if (!filter.contains(AccountType.LITE)) {
            filter = new Filter.FilterBuilder(filter).addAccountType(AccountType.LITE).build();
        }

        // Only the list is filtered. The snapshot passed to the callback keeps every account.
        filteredAccounts = filter.filterAccounts(filteredAccounts);

        // Invoked inside the background task that Task2 started.
        callback.onAccountsLoaded(snapshot, filteredAccounts, properties);
    }

    public void loadAccounts(@NonNull LoginProperties properties) {
        addCancellable(Task2.runInBackground(() -> loadAccountsInBackground(properties)));
    }
}
