/*
 * Records a process's private memory footprint in megabyte count histograms, one histogram per
 * name, created lazily and cached.
 */
package process.monitor;

import androidx.collection.SimpleArrayMap;

import com.yandex.pulse.histogram.LoggerFactory;
import com.yandex.pulse.histogram.StatusReporter;

class PrivateMemoryRecorder {
  private final SimpleArrayMap<String, StatusReporter> metrics =
      new SimpleArrayMap<>();

  private StatusReporter getMetric(String name) {
    StatusReporter ret = metrics.get(name);
    if (ret == null) {
      // up to 4000 MB
      ret = LoggerFactory.createCountHistogram(name, 1,
          4000, 100);
      metrics.put(name, ret);
    }
    return ret;
  }

  void recordMemory(String name, long value) {
    // The ".PrivateMemoryFootprint" suffix is appended to the base name, and bytes are converted
    // to whole MiB by integer division, so 1,572,864 bytes (1.5 MiB) records as 1.
    getMetric(name + ".PrivateMemoryFootprint").
        record((int)(value/(1024*1024)));
  }
}
