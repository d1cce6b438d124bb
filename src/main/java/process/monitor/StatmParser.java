/*
 * Parses /proc/<pid>/statm into resident and shared sizes in bytes, multiplying page counts by
 * DeviceInfo.pageSize().
 */
package process.monitor;

import app.network.DeviceInfo;

import java.util.NoSuchElementException;
import java.util.StringTokenizer;

class StatmParser {
  static final class MemorySample {
    public static final MemorySample EMPTY = new MemorySample(-1, -1);

    public final long sizeBytes;
    public final long sharedBytes;

    MemorySample(long sizeBytes, long sharedBytes) {
      this.sizeBytes = sizeBytes;
      this.sharedBytes = sharedBytes;
    }
  }

  static MemorySample parseStatm(String statLine) {
    StringTokenizer tokenizer = new StringTokenizer(statLine, " ");
    try {
      // skipping total program size
      tokenizer.nextToken();
      // reading resident set size
      long sizePages = Long.parseLong(tokenizer.nextToken());
      // reading shared size
      long sharedPages = Long.parseLong(tokenizer.nextToken());
      long pageSize = DeviceInfo.pageSize();
      // For example, 25600 resident pages with a 4096-byte page size give 104,857,600 bytes.
      return new MemorySample(sizePages * pageSize, sharedPages * pageSize);
    } catch (NoSuchElementException | NumberFormatException e) {
      // Any missing or non-numeric token returns the EMPTY instance, which ProcPidReader checks
      // for.
      return MemorySample.EMPTY;
    }
  }
}
