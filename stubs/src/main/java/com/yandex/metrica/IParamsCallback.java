// Stand-in for the metrics SDK (not rebuilt): events are taken and dropped; the ids read back are made once and kept on the device.
package com.yandex.metrica;

public interface IParamsCallback {
    enum Reason {
        UNKNOWN,
        NETWORK,
        INVALID_RESPONSE
    }

    final class Result {
        private final String deviceId;
        private final String uuid;

        public Result(String deviceId, String uuid) {
            this.deviceId = deviceId;
            this.uuid = uuid;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public String getUuid() {
            return uuid;
        }
    }

    void onReceive(Result result);

    void onRequestError(Reason reason, Result result);
}
