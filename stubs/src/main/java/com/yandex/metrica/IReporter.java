// Stand-in for the metrics SDK (not rebuilt): events are taken and dropped; the ids read back are made once and kept on the device.
package com.yandex.metrica;

import java.util.Map;

public interface IReporter {
    void reportEvent(String eventName);

    void reportEvent(String eventName, String jsonValue);

    void reportEvent(String eventName, Map<String, Object> attributes);

    void reportError(String message, Throwable error);

    void reportError(String groupIdentifier, String message);

    void reportError(String groupIdentifier, String message, Throwable error);

    void resumeSession();

    void pauseSession();
}
