/*
 * Samples CPU time, thread count and memory of the configured processes whenever the monitoring
 * scheduler starts a round, and records them in histograms. Each onStart cancels any running
 * ProcessStatsCollector and launches a new one on the executor. The collector reports back through
 * onCollected, which computes CPU rates against the previous sample and then stores the new sample
 * as the baseline. onStop clears that baseline, so the first sample after a restart records only
 * thread and memory values. Process names still waiting for a pid and the known pids are carried
 * from one collector to the next.
 */
package process.monitor;

import android.content.Context;

import androidx.collection.ArraySet;

import com.yandex.pulse.ProcessCpuMonitoringParams;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import monitoring.MonitoringParams;
import monitoring.MonitoringScheduler;

public class ProcessMonitor implements ProcessStatsCollector.ResultListener {
  /**
   * These are the windows CPU rates are scaled to: milliseconds of CPU per minute in foreground
   * and per hour in background.
   */
  static final long FOREGROUND_INTERVAL =
      TimeUnit.MINUTES.toMillis(1);
  static final long BACKGROUND_INTERVAL =
      TimeUnit.HOURS.toMillis(1);

  private final Context context;
  private final MonitoringScheduler scheduler;
  /**
   * The scheduler drives all sampling: onStart begins one collection, and onStop cancels it and
   * discards the baseline.
   */
  private final MonitoringScheduler.Listener listener = new MonitoringScheduler.Listener() {
    @Override
    public void onStart(MonitoringParams monitoringParams) {
      startMonitoring(monitoringParams);
    }

    @Override
    public void onStop() {
      onTick();
    }
  };

  private final HistogramRecorder cpuHistogram;
  private final HistogramRecorder largeCpuHistogram;
  private final ThreadCountRecorder threadCountRecorder;
  private final PrivateMemoryRecorder privateMemoryRecorder;
  private ProcessStatsCollector monitor;
  private final Executor executor;
  /**
   * Starts as the configured process names; after each collection it is replaced by the
   * collector's set of names that still have no pid.
   */
  private Set<String> processNames = new ArraySet<>();
  private Map<String, Integer> processIds = Collections.emptyMap();
  private Map<String, ProcessStats> processStats = Collections.emptyMap();
  /**
   * -1 means there is no baseline sample, so CPU deltas are skipped until a second sample arrives.
   */
  private long lastSampleTime = -1;
  private final ProcessCpuMonitoringParams params;

  public ProcessMonitor(Context context, MonitoringScheduler scheduler,
      Executor executor, ProcessCpuMonitoringParams params) {
    this.context = context;
    this.scheduler = scheduler;
    cpuHistogram = new HistogramRecorder();
    largeCpuHistogram = new CpuTimeRecorder();
    threadCountRecorder = new ThreadCountRecorder();
    privateMemoryRecorder = new PrivateMemoryRecorder();
    this.executor = executor;
    this.params = params;

    loadProcessNames();
  }

  /**
   * Cancelling only sets the collector's flag, so a collection already running finishes but its
   * result is not delivered.
   */
  private void cancelMonitor() {
    if (monitor != null) {
      monitor.cancel();
      monitor = null;
    }
  }

  private void loadProcessNames() {
    for (String processName : params.processToHistogramBaseName.keySet()) {
      processNames.add((processName));
    }
  }

  /**
   * processIds and processNames are kept, so known pids survive a stop, while CPU stats and the
   * time baseline are dropped.
   */
  private void resetState() {
    cancelMonitor();
    lastSampleTime = -1;
    processStats = Collections.emptyMap();
  }

  /**
   * For a base name "Main" sampled in foreground while charging, this records to
   * "Main.Foreground.Charging" and to "Main.Foreground.LARGE.Charging". The same rate goes to both
   * the default-range and the large-range recorder.
   */
  private void recordSample(String process,
      long oldTime, long newTime, long timestamp, MonitoringParams monitoringParams) {
    long value = newTime - oldTime;
    long timeDelta = timestamp - lastSampleTime;
    long scaleTo = monitoringParams.foreground ? FOREGROUND_INTERVAL : BACKGROUND_INTERVAL;

    String histogramName = String.format("%s.%s",
        params.processToHistogramBaseName.get(process),
        monitoringParams.foreground ? "Foreground" : "Background");
    String histogramName2 = String.format("%s.LARGE", histogramName);

    if (monitoringParams.charging) {
      histogramName =
          String.format("%s.%s", histogramName, "Charging");
      histogramName2 =
          String.format("%s.%s", histogramName2, "Charging");
    }

    cpuHistogram.recordRate(
        histogramName, value, timeDelta, scaleTo);
    largeCpuHistogram.recordRate(
        histogramName2, value, timeDelta, scaleTo);
  }

  /**
   * Called through the collector's handler once a collection finishes. The id maps and name set
   * are adopted for the next collector.
   */
  @Override
  public void onCollected(Set<String> namesToFetch,
      Map<String, Integer> fetchedIds, Map<String, ProcessStats> stats, long timestamp,
      MonitoringParams monitoringParams) {
    monitor = null;
    processNames = namesToFetch;
    processIds = fetchedIds;

    // Only record if there is a previous sample.
    if (lastSampleTime != -1) {
      for (Map.Entry<String, ProcessStats> entry : stats.entrySet()) {
        String process = entry.getKey();

        ProcessStats lastProcessStats = processStats.get(process);
        if (lastProcessStats == null) {
          continue; // Was not present at last tick.
        }

        // Both samples need a parsed cpuTime, because -1 marks a failed read and would distort the
        // delta.
        if (lastProcessStats.cpuTime != -1 && entry.getValue().cpuTime != -1) {
          recordSample(process, lastProcessStats.cpuTime,
              entry.getValue().cpuTime, timestamp, monitoringParams);
        }
      }
    }

    // Thread count and memory are absolute values, so they are recorded on every collection,
    // including the first.
    for (Map.Entry<String, ProcessStats> entry : stats.entrySet()) {
      if (entry.getValue().threadCount != -1) {
        String histogramName = params.processToHistogramBaseName.get(entry.getKey());
        threadCountRecorder.recordThreadCount(
            histogramName, entry.getValue().threadCount);
      }
      if (entry.getValue().memoryBytes != Long.MIN_VALUE) {
        String histogramName = params.processToHistogramBaseName.get(entry.getKey());
        privateMemoryRecorder.recordMemory(
            histogramName, entry.getValue().memoryBytes);
      }
    }

    // The new sample replaces the baseline even when no rate was recorded, so the next collection
    // compares against it.
    processStats = stats;
    lastSampleTime = timestamp;
  }

  /**
   * Any previous collector is cancelled before the new one is created, so at most one delivers
   * results.
   */
  void startMonitoring(MonitoringParams monitoringParams) {
    cancelMonitor();
    monitor = createMonitor(
        processNames, processIds, monitoringParams);
    monitor.start(executor);
  }

  private void onTick() {
    resetState();
  }

  /**
   * Package-private so a subclass can supply a different collector.
   */
  ProcessStatsCollector createMonitor(Set<String> namesToFetch,
      Map<String, Integer> ids, MonitoringParams monitoringParams) {
    return new ProcessStatsCollector(context, this,
        namesToFetch, ids, monitoringParams);
  }

  /**
   * Only registers the listener; nothing is collected until the scheduler calls onStart.
   */
  public void start() {
    scheduler.setListener(listener);
  }
}
