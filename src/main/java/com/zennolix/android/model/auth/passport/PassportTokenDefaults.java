/*
 * Fills in the omitted argument for getToken: when bit 2 of the mask is set, the boolean is
 * replaced with false before the call is passed to the facade.
 */
package com.zennolix.android.model.auth.passport;

import com.yandex.passport.api.AccountUid;
import com.yandex.passport.api.ValueHolder;

public final /* synthetic */ class PassportTokenDefaults {
    static {
        PassportApiFacade.EnvironmentHolder companion = PassportApiFacade.EnvironmentHolder;
    }

    public static /* synthetic */ ValueHolder getToken$default(PassportApiFacade passportApiFacade, AccountUid accountUid, boolean z, int i, Object obj) {
        // A non-null trailing argument is rejected outright, as the message states.
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getToken");
        } else if ((i & 2) != 0) {
            z = false;
        }
        return passportApiFacade.getToken(accountUid, z);
    }
}
