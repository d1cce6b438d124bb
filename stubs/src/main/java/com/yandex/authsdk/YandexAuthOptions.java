// Stand-in for the sign-in SDK (not rebuilt): there is no account, and every login is cancelled.
package com.yandex.authsdk;

import android.content.Context;

public final class YandexAuthOptions {
    private final Context context;

    private YandexAuthOptions(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public static final class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public YandexAuthOptions build() {
            return new YandexAuthOptions(context);
        }
    }
}
