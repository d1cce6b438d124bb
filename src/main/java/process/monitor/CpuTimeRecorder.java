/*
 * A HistogramRecorder whose histograms go up to 10,000,000 ms instead of the default 500,000 ms,
 * for rates that would exceed the default range.
 */
package process.monitor;

class CpuTimeRecorder extends HistogramRecorder {
  public CpuTimeRecorder() {
    super(defaultScale, 10 * 1000 * 1000);
  }
}
