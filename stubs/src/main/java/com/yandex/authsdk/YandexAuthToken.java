// Stand-in for the sign-in SDK (not rebuilt): there is no account, and every login is cancelled.
package com.yandex.authsdk;

public final class YandexAuthToken {
    private final String value;

    public YandexAuthToken(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
