/*
 * Android service that hands out the binder of the authenticator held by the process-global
 * component; its lifecycle callbacks only log.
 */
package com.yandex.passport.internal.core.auth;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.yandex.passport.internal.di.PassportDi;
import com.yandex.passport.legacy.Logger;

public class AuthenticationService extends Service {

    @Override
    public void onCreate() {
        Logger.log("onCreate");
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        Logger.log("onBind: intent=" + intent);
        // Each bind looks the authenticator up again through PassportDi and returns its binder, so
        // this service keeps no reference of its own.
        return PassportDi.getPassportProcessGlobalComponent().getAuthenticator().getIBinder();
    }

    @Override
    public void onDestroy() {
        Logger.log("onDestroy");
    }
}
