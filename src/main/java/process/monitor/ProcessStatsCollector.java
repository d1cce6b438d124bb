/*
 * Runs one collection pass for ProcessMonitor. On the executor it first resolves pids for
 * still-unknown process names from the running-process list, then reads /proc stats for every
 * known pid. The result is handed back through a WeakHandler message to the ResultListener. Its
 * name and id collections are copies, mutated during the pass and passed to the listener, and a
 * cancelled flag suppresses both the pass and the delivery.
 */
package process.monitor;

import android.content.Context;
import android.os.Binder;
import android.os.Message;
import android.os.Process;
import android.os.SystemClock;

import androidx.collection.ArrayMap;
import androidx.collection.ArraySet;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import com.yandex.pulse.histogram.LoggerFactory;
import com.yandex.pulse.histogram.StatusReporter;
import frame.WeakHandler;
import monitoring.MonitoringParams;

class ProcessStatsCollector {
  private final Context context;
  private final ResultListener listener;
  /**
   * Names that currently have no verified pid; refreshStats moves dead or mismatched entries back
   * here.
   */
  private final Set<String> pendingNames;
  private final Map<String, Integer> processIds;
  private final Map<String, ProcessStats> processStats;
  /**
   * The result is sent as a handler message rather than calling the listener directly from the
   * executor task.
   */
  private final WeakHandler.Listener callback = message -> onMessage(message);
  private final WeakHandler handler = new WeakHandler(callback);
  /**
   * Atomic because cancel and the checks in collectSample and onMessage can run on different
   * threads.
   */
  private final AtomicBoolean cancelled = new AtomicBoolean(false);
  private final MonitoringParams monitoringParams;
  /**
   * Taken before the /proc reads and passed to the listener as the sample's timestamp.
   */
  private long lastUptime;

  public ProcessStatsCollector(Context context, ResultListener listener,
      Set<String> namesToFetch, Map<String, Integer> ids, MonitoringParams params) {
    this.context = context;
    this.listener = listener;
    // Copies the caller's collections, so changes made during the pass do not touch
    // ProcessMonitor's current maps.
    pendingNames = new ArraySet<>(namesToFetch);
    processIds = new ArrayMap<>(ids.size());
    processIds.putAll(ids);
    processStats = new ArrayMap<>();
    monitoringParams = params;
  }

  /**
   * Names are synced first so pids found in this pass are read in the same pass.
   */
  private void refreshAll() {
    syncProcessNames();
    refreshStats();
  }

  private void refreshStats() {
    lastUptime = currentUptime();
    Iterator<Map.Entry<String, Integer>> iterator =
        processIds.entrySet().iterator();

    while (iterator.hasNext()) {
      Map.Entry<String, Integer> entry = iterator.next();

      String name = entry.getKey();
      int id = entry.getValue();

      ProcPidReader reader = createReader(id);

      // The cmdline check rejects a pid that now belongs to another process; such a name is
      // removed from processIds and queued for lookup again.
      final boolean validProcess = reader.exists() &&
          name.equals(reader.readCmdline());
      if (!validProcess) {
        pendingNames.add(name);
        iterator.remove();
        continue;
      }

      ProcessStats stats = reader.readStats();
      processStats.put(name, stats);
    }
  }

  private void onMessage(Message msg) {
    if (cancelled.get()) {
      return;
    }
    listener.onCollected(pendingNames,
        processIds, processStats, lastUptime, monitoringParams);
  }

  /**
   * Counts this app's own processes: the package name itself and names with "package:" in front.
   * With package "com.app", "com.app" and "com.app:svc" count, but "com.apple" does not.
   */
  private void countProcesses(Map<String, Integer> processes) {
    String currentProcessName = context.getPackageName();
    String prefix = currentProcessName + ":";
    int count = 0;

    for (Map.Entry<String,Integer> entry : processes.entrySet()) {
      String name = entry.getKey();
      if (name.equals(currentProcessName) || name.startsWith(prefix)) {
        count++;
      }
    }

    MetricHolder.appProcessCount.record(count);
  }

  /**
   * The process count is recorded on every pass, even when no names are pending.
   */
  public void syncProcessNames() {
    Map<String, Integer> processes = fetchProcesses();
    countProcesses(processes);

    if (pendingNames.isEmpty()) {
      return;
    }

    for (Map.Entry<String, Integer> entry : processes.entrySet()) {
      String processName = entry.getKey();
      Integer pid = entry.getValue();

      if (pendingNames.contains(processName)) {
        pendingNames.remove(processName);
        processIds.put(processName, pid);
      }
    }
  }

  /**
   * Lowers the executor thread's priority for the /proc reads. The finally block ensures the
   * handler message is sent even if refreshing throws, though onMessage still drops it when
   * cancelled.
   */
  void collectSample() {
    if (cancelled.get()) {
      return;
    }
    try {
      Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
      refreshAll();
      Binder.flushPendingCommands();
    } finally {
      handler.sendEmptyMessage(0);
    }
  }

  public void cancel() {
    cancelled.set(true);
  }

  /**
   * These three hooks are package-private so tests or subclasses can replace /proc access, the
   * process list and the clock.
   */
  ProcPidReader createReader(int id) {
    return new ProcPidReader(id);
  }

  Map<String, Integer> fetchProcesses() {
    return RunningProcesses.getRunningProcesses(context);
  }

  long currentUptime() {
    return SystemClock.uptimeMillis();
  }

  public void start(Executor executor) {
    executor.execute(this::collectSample);
  }

  public interface ResultListener {
    void onCollected(Set<String> processesId,
        Map<String, Integer> ids,
        Map<String, ProcessStats> stats,
        long timestamp,
        MonitoringParams monitoringParams);
  }

  /**
   * Nested holder class, so the histogram is created when it is first used rather than when the
   * outer class loads.
   */
  private static final class MetricHolder {
    static final StatusReporter appProcessCount = LoggerFactory.createBoundedHistogram(
        "ApplicationProcessCount",
        49);
  }
}
