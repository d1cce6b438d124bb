/*
 * Protobuf nano message with a fixed64 timestamp (field 1), an int32 count (field 2), a nested
 * ClientDetails (field 3) and repeated EventBatch entries (field 6). computeSerializedSize and
 * writeTo visit fields in the same order and skip nulls, so the computed size matches the bytes
 * written; mergeFrom reads tags until input ends and keeps unrecognised fields for re-emission.
 */
package app.network;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ClientStats extends ExtendableMessageNano {
  public Long timestampMicros;
  public Integer eventCount;
  public ClientDetails details;
  public EventBatch[] entries;

  public ClientStats() {
    clear();
  }

  /**
   * Entries becomes an empty array rather than null, and cachedSize -1 marks the stored size as
   * stale so it is recomputed.
   */
  public ClientStats clear() {
    timestampMicros = null;
    eventCount = null;
    details = null;
    entries = EventBatch.emptyArray();
    unknownFieldData = null;
    cachedSize = -1;
    return this;
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (timestampMicros != null) {
      size += CodedOutputByteBufferNano.computeFixed64Size(1, timestampMicros.longValue());
    }
    if (eventCount != null) {
      size += CodedOutputByteBufferNano.computeInt32Size(2, eventCount.intValue());
    }
    if (details != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(3, details);
    }
    if (entries != null && entries.length > 0) {
      for (int i = 0; i < entries.length; i++) {
        EventBatch entry = entries[i];
        if (entry != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(6, entry);
        }
      }
    }
    return size;
  }

  @Override
  public ClientStats mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      if (tag == 0) {
        return this;
      }
      // Tags pack field number and wire type: 9 is field 1 fixed64, 16 is field 2 varint, and 26
      // and 50 are fields 3 and 6 length-delimited.
      if (tag == 9) {
        timestampMicros = input.readFixed64();
        continue;
      }
      if (tag == 16) {
        eventCount = input.readInt32();
        continue;
      }
      if (tag == 26) {
        if (details == null) {
          details = new ClientDetails();
        }
        input.readMessage(details);
        continue;
      }
      if (tag == 50) {
        // Counts the consecutive field-6 records ahead and appends them after existing entries, so
        // a second merge concatenates. Each record but the last is followed by a readTag that
        // consumes the next duplicate tag; the last record's follower is left for the outer loop.
        int count = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
        int offset = entries == null ? 0 : entries.length;
        EventBatch[] newArray = new EventBatch[offset + count];
        if (offset != 0) {
          System.arraycopy(entries, 0, newArray, 0, offset);
        }
        for (int i = offset; i < newArray.length - 1; i++) {
          newArray[i] = new EventBatch();
          input.readMessage(newArray[i]);
          input.readTag();
        }
        newArray[newArray.length - 1] = new EventBatch();
        input.readMessage(newArray[newArray.length - 1]);
        entries = newArray;
        continue;
      }
      // Unrecognised tags are kept in unknownFieldData; a false result stops parsing.
      if (!super.storeUnknownField(input, tag)) {
        return this;
      }
    }
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (timestampMicros != null) {
      output.writeFixed64(1, timestampMicros.longValue());
    }
    if (eventCount != null) {
      output.writeInt32(2, eventCount.intValue());
    }
    if (details != null) {
      output.writeMessage(3, details);
    }
    if (entries != null && entries.length > 0) {
      for (int i = 0; i < entries.length; i++) {
        EventBatch entry = entries[i];
        if (entry != null) {
          output.writeMessage(6, entry);
        }
      }
    }
    super.writeTo(output);
  }
}
