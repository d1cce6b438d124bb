/*
 * Turns CPU-time deltas into per-interval rates and records them in time histograms that are
 * created on demand and cached by name. Each instance holds the scale that converts raw values to
 * seconds and the upper bound passed to each histogram it creates.
 */
package process.monitor;

import app.network.DeviceInfo;

import androidx.collection.SimpleArrayMap;

import java.util.concurrent.TimeUnit;

import com.yandex.pulse.histogram.LoggerFactory;
import com.yandex.pulse.histogram.StatusReporter;

class HistogramRecorder {
  /**
   * Taken from DeviceInfo.clockTicks() once per class load; recordRate divides by it to turn the
   * tick counts read from /proc into seconds.
   */
  protected static final long defaultScale = DeviceInfo.clockTicks();
  private final SimpleArrayMap<String, StatusReporter> histograms = new SimpleArrayMap<>();
  private final long scale;
  private final long maxValue;

  public HistogramRecorder() {
    this(defaultScale, 500 * 1000);
  }

  /**
   * The histogram for a name is created on first use with a 10 to maxValue millisecond range and
   * 100 buckets, then reused from the map.
   */
  private StatusReporter getHistogram(String name) {
    StatusReporter ret = histograms.get(name);
    if (ret == null) {
      ret = LoggerFactory.createTimeHistogram(
          name, 10, maxValue, TimeUnit.MILLISECONDS, 100);
      histograms.put(name, ret);
    }
    return ret;
  }

  public void recordRate(String name, long value, long timeDelta, long scaleTo) {
    long valueMillis = value * 1000;
    // Converts ticks to milliseconds of CPU per scaleTo window. For 50 ticks, scale 100, timeDelta
    // 60000 and scaleTo 60000: 50000 × 60000 / 100 / 60000 = 500 ms. Integer division truncates,
    // and timeDelta must be non-zero.
    long rate = valueMillis * scaleTo / scale / timeDelta;
    recordValue(name, rate);
  }

  protected HistogramRecorder(long scale, long maxValue) {
    this.scale = scale;
    this.maxValue = maxValue;
  }

  void recordValue(String name, long value) {
    getHistogram(name).recordTime(value,
        TimeUnit.MILLISECONDS);
  }
}
