// Stand-in for the metrics SDK (not rebuilt): events are taken and dropped; the ids read back are made once and kept on the device.
package com.yandex.metrica;

import java.util.Map;

/** A reporter that takes every event and drops it. */
final class DroppingReporter implements IReporterInternal {
    @Override
    public void putAppEnvironmentValue(String key, String value) {
    }

    @Override
    public void reportEvent(String eventName) {
    }

    @Override
    public void reportEvent(String eventName, String jsonValue) {
    }

    @Override
    public void reportEvent(String eventName, Map<String, Object> attributes) {
    }

    @Override
    public void reportError(String message, Throwable error) {
    }

    @Override
    public void reportError(String groupIdentifier, String message) {
    }

    @Override
    public void reportError(String groupIdentifier, String message, Throwable error) {
    }

    @Override
    public void resumeSession() {
    }

    @Override
    public void pauseSession() {
    }
}
