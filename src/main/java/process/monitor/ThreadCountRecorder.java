/*
 * Records thread counts in per-name count histograms with an upper bound of 300, created on first
 * use and cached.
 */
package process.monitor;

import androidx.collection.SimpleArrayMap;

import com.yandex.pulse.histogram.LoggerFactory;
import com.yandex.pulse.histogram.StatusReporter;

class ThreadCountRecorder {
  private final SimpleArrayMap<String, StatusReporter> metrics = new SimpleArrayMap<>();

  private StatusReporter getMetric(String name) {
    StatusReporter ret = metrics.get(name);
    if (ret == null) {
      ret = LoggerFactory.createCountHistogram(name, 1, 300, 50);
      metrics.put(name, ret);
    }
    return ret;
  }

  void recordThreadCount(String name, int count) {
    // The ".ThreadCount" suffix is appended to the process's histogram base name.
    getMetric(name + ".ThreadCount").record(count);
  }
}
