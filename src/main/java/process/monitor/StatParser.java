/*
 * Extracts total CPU ticks and the thread count from the single line of /proc/<pid>/stat by
 * reading space-separated tokens in order.
 */
package process.monitor;

import java.util.NoSuchElementException;
import java.util.StringTokenizer;

class StatParser {
  static final class StatSample {
    /**
     * Sentinel returned for any malformed line; callers compare against this exact instance.
     */
    public static final StatSample EMPTY = new StatSample(-1, -1);

    public final long cpuTime;
    public final int threadCount;

    StatSample(long cpuTime, int threadCount) {
      this.cpuTime = cpuTime;
      this.threadCount = threadCount;
    }
  }

  /**
   * parseCpuTicks must run before parseThreadCount, because both read from the same tokenizer
   * position.
   */
  public static StatSample parseStat(String statLine) {
    StringTokenizer tokenizer = new StringTokenizer(statLine, " ");
    try {
      long cpuTime = parseCpuTicks(tokenizer);
      int threadCount = parseThreadCount(tokenizer);
      return new StatSample(cpuTime, threadCount);
    } catch (NoSuchElementException | NumberFormatException e) {
      return StatSample.EMPTY;
    }
  }

  /**
   * Called after parseCpuTicks has consumed 17 tokens; skipping 2 more lands on the 20th field,
   * the thread count.
   */
  private static int parseThreadCount(StringTokenizer tokenizer)
      throws NoSuchElementException, NumberFormatException {
    // skipping two fields before the thread count
    tokenizer.nextToken();
    tokenizer.nextToken();

    // reading thread count
    String thread = tokenizer.nextToken();
    return Integer.parseInt(thread);
  }

  /**
   * Sums fields 14 to 17, the process's own and its children's user and system time in clock
   * ticks. For example, "120 40 3 1" gives 164.
   */
  private static long parseCpuTicks(StringTokenizer tokenizer)
      throws NoSuchElementException, NumberFormatException {
    // skipping the first 13 fields
    for (int i = 0; i < 13; i++) {
      tokenizer.nextToken();
    }
    // summing the four cpu time fields
    return Long.parseLong(tokenizer.nextToken()) +
        Long.parseLong(tokenizer.nextToken()) +
        Long.parseLong(tokenizer.nextToken()) +
        Long.parseLong(tokenizer.nextToken());
  }
}
