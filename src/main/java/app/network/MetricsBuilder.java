/*
 * Turns named histograms into EventBatch records, one per addHistogram call, and hands the
 * accumulated list to a ClientStats through attachEntries, which empties the builder.
 */
package app.network;

import app.metrics.BucketIterator;
import app.metrics.Encoding;
import app.metrics.Histogram;
import java.util.ArrayList;

class MetricsBuilder {
  private final ArrayList<EventBatch> entries = new ArrayList<>();
  private final ArrayList<EventBatch.Range> ranges = new ArrayList<>();
  private final String prefix;

  MetricsBuilder(String prefix) {
    this.prefix = prefix;
  }

  void addHistogram(String name, Histogram histogram) {
    // ranges is a reused scratch list, cleared before and after each histogram.
    ranges.clear();
    EventBatch batch = new EventBatch();
    entries.add(batch);
    batch.appVersion = prefix + name;
    batch.timestampMs = Encoding.hash(batch.appVersion);
    if (histogram.getSessionId() != 0) {
      batch.sessionId = histogram.getSessionId();
    }
    batch.sequence = histogram.getSequence();
    // Each bucket becomes a Range of start, end and count, with count left unset when it is 1.
    BucketIterator iterator = histogram.bucketIterator();
    while (!iterator.isDone()) {
      int start = iterator.getStart();
      long end = iterator.getEnd();
      int count = iterator.getCount();
      EventBatch.Range range = new EventBatch.Range();
      ranges.add(range);
      range.time = Long.valueOf(start);
      range.durationMs = Long.valueOf(end);
      if (count != 1) {
        range.value = Long.valueOf(count);
      }
      iterator.next();
    }
    batch.events = ranges.toArray(new EventBatch.Range[ranges.size()]);
    ranges.clear();
    // Drop bounds that can be derived from the neighbouring range.
    for (int i = 0; i < batch.events.length; i++) {
      EventBatch.Range range = batch.events[i];
      // Example: for ranges 0-5 then 5-6, the first drops end 5 because it equals the next start;
      // the second keeps end 6 and drops start 5, since 6 is 5 plus 1.
      if (i + 1 < batch.events.length
          && range.durationMs.longValue() == batch.events[i + 1].time.longValue()) {
        range.durationMs = null;
      } else if (range.durationMs.longValue() == range.time.longValue() + 1) {
        range.time = null;
      }
    }
  }

  void attachEntries(ClientStats metrics) {
    metrics.entries = entries.toArray(new EventBatch[entries.size()]);
    entries.clear();
  }
}
