/*
 * Holds the loaded permissions and the account while the user decides. Its step either accepts
 * them at once or shows the permissions screen and waits for AuthSdkPresenter.onAccept, which
 * reads both fields directly.
 */
package com.yandex.passport.internal.ui.authsdk;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.yandex.passport.internal.AccountRow;
import com.yandex.passport.internal.account.MasterAccount;
import com.yandex.passport.internal.network.response.ExternalApplicationPermissionsResult;
import com.yandex.passport.legacy.NullChecks;

class WaitingAcceptState extends BaseState {
    public static final Parcelable.Creator<WaitingAcceptState> CREATOR = new Parcelable.Creator<WaitingAcceptState>() {
        @Override
        public WaitingAcceptState createFromParcel(Parcel source) {
            return new WaitingAcceptState(source);
        }

        @Override
        public WaitingAcceptState[] newArray(int size) {
            return new WaitingAcceptState[size];
        }
    };
    @NonNull
    final ExternalApplicationPermissionsResult permissions;
    @NonNull
    final MasterAccount account;

    WaitingAcceptState(
            @NonNull ExternalApplicationPermissionsResult permissions,
            @NonNull MasterAccount account) {
        this.permissions = permissions;
        this.account = account;
    }

    private WaitingAcceptState(Parcel source) {
        super(source);
        this.permissions = source.readParcelable(ExternalApplicationPermissionsResult.class.getClassLoader());
        this.account = NullChecks.requireNonNull(
                source.<MasterAccount>readParcelable(AccountRow.class.getClassLoader())
        );
    }

    @Override
    public BaseState processState(@NonNull AuthSdkPresenter presenter) {
        // Confirmation is skipped only when the backend does not require it and the properties do
        // not force it. The step then goes straight to token issue.
        if (!permissions.isConfirmationRequired() &&
                !presenter.authSdkProperties.getForceConfirm()) {
            return new PermissionsAcceptedState(permissions, account);
        } else {
            // Returning null ends the loop. onAccept, or a result from the account selector,
            // restarts it.
            presenter.showPermissions(permissions, account);
            return null;
        }
    }

    @NonNull
    @Override
    public MasterAccount getMasterAccount() {
        return account;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the parcel constructor: permissions, then account.
        dest.writeParcelable(permissions, flags);
        dest.writeParcelable(account, flags);
    }
}
