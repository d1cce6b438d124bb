/*
 * Issues the token after the permissions are accepted. It sends the account's master token, the
 * permissions request id and the frontend return URL for a login SDK token, fetches a JWT in some
 * cases, and wraps the result for ResultState. A payment-auth demand from the backend becomes
 * PaymentAuthRequiredState. Any other failure is reported through the presenter and stops the
 * loop.
 */
package com.yandex.passport.internal.ui.authsdk;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.yandex.passport.internal.AccountRow;
import com.yandex.passport.internal.account.MasterAccount;
import com.yandex.passport.internal.entities.JwtToken;
import com.yandex.passport.internal.network.exception.PaymentAuthRequiredException;
import com.yandex.passport.internal.network.response.ExternalApplicationPermissionsResult;
import com.yandex.passport.internal.network.response.LoginSdkResult;
import com.yandex.passport.legacy.NullChecks;

class PermissionsAcceptedState extends BaseState {
    public static final Parcelable.Creator<PermissionsAcceptedState> CREATOR = new Parcelable.Creator<PermissionsAcceptedState>() {
        @Override
        public PermissionsAcceptedState createFromParcel(Parcel source) {
            return new PermissionsAcceptedState(source);
        }

        @Override
        public PermissionsAcceptedState[] newArray(int size) {
            return new PermissionsAcceptedState[size];
        }
    };
    @NonNull
    private final ExternalApplicationPermissionsResult permissions;
    @NonNull
    private final MasterAccount account;

    PermissionsAcceptedState(@NonNull ExternalApplicationPermissionsResult permissions,
                             @NonNull MasterAccount account) {
        super();
        this.permissions = permissions;
        this.account = account;
    }

    private PermissionsAcceptedState(Parcel source) {
        super(source);
        permissions = source.readParcelable(ExternalApplicationPermissionsResult.class.getClassLoader());
        // Fields are read in the order writeToParcel writes them, permissions first and then the
        // account, which must not be null.
        account = NullChecks.requireNonNull(source.<MasterAccount>readParcelable(AccountRow.class.getClassLoader()));
    }

    @NonNull
    private BaseState toPaymentAuthState(@NonNull PaymentAuthRequiredException e) {
        return new PaymentAuthRequiredState(
                account,
                permissions,
                e.getArguments()
        );
    }

    @Override
    public BaseState processState(@NonNull AuthSdkPresenter presenter) {
        try {
            final Uri frontendUrl = presenter.getFrontedClient().getReturnUrl();
            final LoginSdkResult result =
                    presenter.getBackendClient().getLoginSdkToken(
                            account.getMasterToken(),
                            permissions.getRequestId(),
                            frontendUrl
                    );

            final JwtToken jwtToken;
            // A JWT is fetched only for turbo apps and only when the token result carries a uid;
            // otherwise the container receives null.
            if (presenter.authSdkProperties.hasTurboAppIdentifier() && result.getUid() != null) {
                jwtToken = presenter.getBackendClient().getJwtTokenByOAuth(result.getAccessToken());
            } else {
                jwtToken = null;
            }

            // The container takes the local account's uid rather than the uid in the token result,
            // along with both the granted and the requested scopes.
            final AuthSdkResultContainer container = AuthSdkResultContainer.Factory.create(result,
                    account.getUid(),

                    presenter.authSdkProperties.getClientId(),
                    jwtToken,
                    permissions.getGrantedScopes(),
                    permissions.getRequestedScopes()
            );
            return new ResultState(container);
        } catch (PaymentAuthRequiredException e) {
            presenter.eventReporter.reportWhere("authSdk");
            return toPaymentAuthState(e);
        } catch (Exception e) {
            // After onError, the null return below stops the retry loop with the error state on
            // screen.
            presenter.onError(e, account);
        }
        return null;
    }

    @NonNull
    @Override
    public MasterAccount getMasterAccount() {
        return account;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(permissions, flags);
        dest.writeParcelable(account, flags);
    }
}
