/*
 * Immutable sample of one process's CPU ticks, thread count and memory footprint, built by
 * ProcPidReader through its Builder.
 */
package process.monitor;

class ProcessStats {
  public final long cpuTime;
  public final int threadCount;
  public final long memoryBytes;

  ProcessStats(long cpuTime, int threadCount, long memoryBytes) {
    this.cpuTime = cpuTime;
    this.threadCount = threadCount;
    this.memoryBytes = memoryBytes;
  }

  /**
   * Defaults act as "not read" markers: -1 for cpuTime and threadCount and Long.MIN_VALUE for
   * memoryBytes. ProcessMonitor checks these exact values before recording.
   */
  static class Builder {
    long cpuTime = -1;
    int threadCount = -1;
    long memoryBytes = Long.MIN_VALUE;

    ProcessStats build() {
      return new ProcessStats(cpuTime, threadCount, memoryBytes);
    }
  }
}
