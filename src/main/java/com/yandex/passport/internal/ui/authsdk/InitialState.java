/*
 * Resolves which local account the flow starts with. With a uid, it looks that account up; without
 * one, it filters the local accounts and accepts a single match. A found account leads to
 * LoadPermissionsState; otherwise the account selector is opened and the flow waits in
 * WaitingAccountState.
 */
package com.yandex.passport.internal.ui.authsdk;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.yandex.passport.internal.account.MasterAccount;
import com.yandex.passport.internal.entities.Uid;

import java.util.List;

/**
 * Первый шаг {@link AuthSdkPresenter}.<br/>
 * В нем решается, показать ли селект аккаунтов или нет, в зависимости от переданного uid и фильтра.
 */
class InitialState extends BaseState {
    public static final Parcelable.Creator<InitialState> CREATOR = new Parcelable.Creator<InitialState>() {
        @Override
        public InitialState createFromParcel(Parcel source) {
            return new InitialState(source);
        }

        @Override
        public InitialState[] newArray(int size) {
            return new InitialState[size];
        }
    };

    @Nullable
    private final Uid uid;

    InitialState(@Nullable Uid uid) {
        super();
        this.uid = uid;
    }

    private InitialState(Parcel source) {
        super(source);
        uid = source.readParcelable(Uid.class.getClassLoader());
    }

    @WorkerThread
    private BaseState resolveUid(@NonNull Uid uid, @NonNull AuthSdkPresenter presenter) {
        // Clears the account shown with the progress indicator while the lookup runs.
        presenter.uiStateData.postValue(new AuthSdkPresenter.ProgressState(null));
        MasterAccount masterAccount = presenter.accountsRetriever.retrieveAccounts().findByUid(uid);
        // An unknown uid opens the selector and waits with a null uid, so a cancel declines the
        // flow instead of returning to the missing uid.
        if (masterAccount == null) {
            presenter.onShowSelectAccount(false);
            return new WaitingAccountState(null);
        } else {
            return new LoadPermissionsState(masterAccount);
        }
    }

    @WorkerThread
    private BaseState resolveSingleAccount(@NonNull AuthSdkPresenter presenter) {
        List<MasterAccount> candidates =
                presenter.authSdkProperties.getLoginProperties().getFilter()
                        .filterAccounts(presenter.accountsRetriever
                                .retrieveAccounts()
                                .getMasterAccounts());
        // Exactly one account passing the filter is used without asking, and zero or several open
        // the selector. In this branch uid is null, so the waiting state has no uid and a cancel
        // declines.
        if (candidates.size() == 1) {
            MasterAccount masterAccount = candidates.get(0);
            return new LoadPermissionsState(masterAccount);
        } else {
            presenter.onShowSelectAccount(false);
            return new WaitingAccountState(uid);
        }
    }

    @Override
    public BaseState processState(@NonNull AuthSdkPresenter presenter) {
        if (uid == null) {
            return resolveSingleAccount(presenter);
        } else {
            return resolveUid(uid, presenter);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the uid is written, and the parcel constructor reads it back.
        dest.writeParcelable(uid, flags);
    }
}
