// Stand-in for the metrics SDK (not rebuilt): events are taken and dropped; the ids read back are made once and kept on the device.
package com.yandex.metrica;

import java.util.Map;

public interface IIdentifierCallback {
    enum Reason {
        UNKNOWN,
        NETWORK,
        INVALID_RESPONSE
    }

    void onReceive(Map<String, String> identifiers);

    void onRequestError(Reason reason);
}
