/*
 * Reads one process's CPU time, thread count, memory footprint and command name from its
 * /proc/<pid> files. readStats fills a ProcessStats.Builder step by step. Any unreadable or
 * unparsable file leaves the matching builder fields at their sentinel defaults instead of
 * throwing.
 */
package process.monitor;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.Reader;

class ProcPidReader {
  private static final File PROC_DIR = new File("/proc");
  private File pidDir;

  public ProcPidReader(int pid) {
    pidDir = new File(PROC_DIR, Integer.toString(pid));
  }

  /**
   * Returns -1 when the status file cannot be opened or read. VmSwapParser itself returns 0 when
   * there is no VmSwap line, so -1 means only a read failure.
   */
  private long readSwapBytes() {
    File statusFile = new File(pidDir, "status");

    try (Reader fileReader = new FileReader(statusFile)) {
      return VmSwapParser.parseVmSwap(fileReader);
    } catch (Exception e) {
      return -1;
    }
  }

  /**
   * Leaves cpuTime and threadCount at -1 when stat is missing or malformed; parseStat returns the
   * EMPTY instance itself in that case, which is what the equals check detects.
   */
  private void readCpuStat(ProcessStats.Builder result) {
    String line = readProcFile("stat");

    if (line == null) {
      return;
    }

    StatParser.StatSample stat = StatParser.parseStat(line);
    if (StatParser.StatSample.EMPTY.equals(stat)) {
      return;
    }

    result.cpuTime = stat.cpuTime;
    result.threadCount = stat.threadCount;
  }

  /**
   * Footprint is resident minus shared plus swap. For example, 100 MiB resident, 20 MiB shared and
   * 5 MiB swap gives 85 MiB. If statm or status fails, memoryBytes stays Long.MIN_VALUE.
   */
  private void readMemoryStat(ProcessStats.Builder result) {
    String line = readProcFile("statm");

    if (line == null) {
      return;
    }

    StatmParser.MemorySample stat = StatmParser.parseStatm(line);
    if (StatmParser.MemorySample.EMPTY.equals(stat)) {
      return;
    }

    long swapBytes = readSwapBytes();
    if (swapBytes == -1) {
      return;
    }

    result.memoryBytes = stat.sizeBytes - stat.sharedBytes + swapBytes;
  }

  /**
   * Only the first line is returned, which is the whole content of stat and statm. Any exception,
   * including a process that has exited, yields null.
   */
  private String readProcFile(String name) {
    File statFile = new File(pidDir, name);

    try (Reader fileReader = new FileReader(statFile)) {
      return new BufferedReader(fileReader).readLine();
    } catch (Exception e) {
      return null;
    }
  }

  /**
   * cmdline separates arguments with NUL characters, so the text before the first NUL is the
   * process name. For example, "com.app:svc\0--flag" gives "com.app:svc".
   */
  public String readCmdline() {
    String line = readProcFile("cmdline");

    if (line == null) {
      return null;
    }

    int zeroIndex = line.indexOf('\0');
    if (zeroIndex < 0) {
      return line;
    } else {
      return line.substring(0, zeroIndex);
    }
  }

  public ProcessStats readStats() {
    ProcessStats.Builder result = new ProcessStats.Builder();
    readCpuStat(result);
    readMemoryStat(result);
    return result.build();
  }
  /**
   * A missing /proc/<pid> directory means the pid is no longer running.
   */
  public boolean exists() {
    return pidDir.isDirectory();
  }
}
