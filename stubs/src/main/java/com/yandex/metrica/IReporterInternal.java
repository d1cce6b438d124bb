// Stand-in for the metrics SDK (not rebuilt): events are taken and dropped; the ids read back are made once and kept on the device.
package com.yandex.metrica;

public interface IReporterInternal extends IReporter {
    void putAppEnvironmentValue(String key, String value);
}
