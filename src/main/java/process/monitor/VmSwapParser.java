/*
 * Scans /proc/<pid>/status text for the VmSwap line and returns the swapped size in bytes.
 */
package process.monitor;

import java.io.BufferedReader;
import java.io.Reader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class VmSwapParser {
  private static final Pattern VM_SWAP_PATTERN = Pattern.compile("^VmSwap:\\s+([0-9]+) kB$");

  static long parseVmSwap(Reader reader) {
    try {
      BufferedReader bufferedReader = new BufferedReader(reader);
      try {
        String line;
        while ((line = bufferedReader.readLine()) != null) {
          Matcher matcher = VM_SWAP_PATTERN.matcher(line);

          // Only an exact "VmSwap: <digits> kB" line matches; the first match wins.
          if (matcher.find()) {
            // Kilobytes become bytes, so "VmSwap:     512 kB" gives 524,288.
            return Long.parseLong(matcher.group(1)) * 1024;
          }
        }
      } finally {
        bufferedReader.close();
      }
    } catch (Exception e) {
      // ignore any errors
    }

    // Reached when no line matches or reading fails, so missing swap data counts as zero bytes.
    return 0;
  }
}
