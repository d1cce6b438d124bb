// Stand-in for the metrics SDK (not rebuilt): events are taken and dropped; the ids read back are made once and kept on the device.
package com.yandex.metrica;

public interface DeferredDeeplinkListener {
    enum Error {
        NOT_A_FIRST_LAUNCH("Deferred deeplink is only given on the first launch"),
        PARSE_ERROR("The referrer could not be parsed"),
        UNKNOWN("Unknown error"),
        NO_REFERRER("No referrer");

        private final String description;

        Error(String description) {
            this.description = description;
        }

        public String getDescription() {
            return description;
        }
    }

    void onDeeplinkLoaded(String deeplink);

    void onError(Error error, String referrer);
}
