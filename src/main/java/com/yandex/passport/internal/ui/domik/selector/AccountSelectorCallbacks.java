package com.yandex.passport.internal.ui.domik.selector;

import androidx.annotation.NonNull;

import com.yandex.passport.internal.account.MasterAccount;
import com.yandex.passport.internal.ui.domik.DomikResult;

import java.util.List;

/**
 * Callbacks implemented by {@link AccountSelectorActivity} for the account selector.
 */
public interface AccountSelectorCallbacks {

    /**
     * Would be called when an account has been selected.
     *
     * @param result    {@link DomikResult} for the selected account.
     */
    void processSelectedAccount(@NonNull DomikResult result);

    /**
     * Would be called if there are no accounts to select from. Usually you would want to show
     * {@link com.yandex.passport.internal.ui.domik.DomikActivity} in that case.
     */
    void onAccountsNotFound();

    /**
     * Would be called when user clicks on the 'Other account' option.
     * You would expect the authorization screen for a new account to be shown.
     */
    void onOtherAccountClicked(@NonNull List<MasterAccount> masterAccounts);

    /**
     * Would be called when the selected account has to log in again.
     * You would expect the authorization screen to be shown with the selected account as default.
     */
    void onReLogin(@NonNull List<MasterAccount> masterAccounts, @NonNull MasterAccount reloginAccount);
}
