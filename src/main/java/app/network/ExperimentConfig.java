/*
 * Protobuf nano message holding an int32 version (field 1), two repeated ExperimentEntry lists
 * (fields 2 and 3), a string label (field 4) and a nested NetworkSettings (field 5). writeTo and
 * computeSerializedSize visit fields in the same order and skip unset ones, keeping the reported
 * size equal to the bytes written. mergeFrom adds to current values rather than replacing them,
 * and parseFrom builds a fresh instance from a byte array.
 */
package app.network;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ExperimentConfig extends ExtendableMessageNano {
  public Integer version;
  public ExperimentEntry[] experiments;
  public ExperimentEntry[] overrides;
  public String label;
  public NetworkSettings settings;

  public ExperimentConfig() {
    clear();
  }

  /**
   * Leaves both lists as empty arrays rather than null and sets cachedSize to -1 so the size is
   * recomputed on next request.
   */
  public ExperimentConfig clear() {
    version = null;
    experiments = ExperimentEntry.emptyArray();
    overrides = ExperimentEntry.emptyArray();
    label = null;
    settings = null;
    unknownFieldData = null;
    cachedSize = -1;
    return this;
  }

  @Override
  protected int computeSerializedSize() {
    // Starts from the base size, which covers retained unknown fields; null elements in either
    // list are skipped, matching writeTo.
    int size = super.computeSerializedSize();
    if (version != null) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, version.intValue());
    }
    if (experiments != null && experiments.length > 0) {
      for (int i = 0; i < experiments.length; i++) {
        ExperimentEntry element = experiments[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(2, element);
        }
      }
    }
    if (overrides != null && overrides.length > 0) {
      for (int i = 0; i < overrides.length; i++) {
        ExperimentEntry element = overrides[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(3, element);
        }
      }
    }
    if (label != null) {
      size += CodedOutputByteBufferNano.computeStringSize(4, label);
    }
    if (settings != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(5, settings);
    }
    return size;
  }

  @Override
  public ExperimentConfig mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      if (tag == 0) {
        return this;
      }
      // Tag 8 is field 1 as a varint; 18, 26, 34 and 42 are fields 2 to 5 as length-delimited
      // records.
      if (tag == 8) {
        version = input.readInt32();
        continue;
      }
      if (tag == 18) {
        // Example: with two entries present and three consecutive field-2 records ahead, a
        // five-slot array is built with the old two copied first. Every new record except the last
        // is followed by a readTag consuming the next duplicate tag; the last one's follower is
        // left for the outer loop.
        int count = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
        int offset = experiments == null ? 0 : experiments.length;
        ExperimentEntry[] newArray = new ExperimentEntry[offset + count];
        if (offset != 0) {
          System.arraycopy(experiments, 0, newArray, 0, offset);
        }
        for (int i = offset; i < newArray.length - 1; i++) {
          newArray[i] = new ExperimentEntry();
          input.readMessage(newArray[i]);
          input.readTag();
        }
        newArray[newArray.length - 1] = new ExperimentEntry();
        input.readMessage(newArray[newArray.length - 1]);
        experiments = newArray;
        continue;
      }
      if (tag == 26) {
        // Same append pattern as field 2, applied to overrides.
        int count = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
        int offset = overrides == null ? 0 : overrides.length;
        ExperimentEntry[] newArray = new ExperimentEntry[offset + count];
        if (offset != 0) {
          System.arraycopy(overrides, 0, newArray, 0, offset);
        }
        for (int i = offset; i < newArray.length - 1; i++) {
          newArray[i] = new ExperimentEntry();
          input.readMessage(newArray[i]);
          input.readTag();
        }
        newArray[newArray.length - 1] = new ExperimentEntry();
        input.readMessage(newArray[newArray.length - 1]);
        overrides = newArray;
        continue;
      }
      if (tag == 34) {
        label = input.readString();
        continue;
      }
      // An existing settings message is merged into rather than replaced, so fields absent from
      // this input keep their values.
      if (tag == 42) {
        if (settings == null) {
          settings = new NetworkSettings();
        }
        input.readMessage(settings);
        continue;
      }
      // Unrecognised tags are retained so super.writeTo re-emits them; a false result stops
      // parsing.
      if (!super.storeUnknownField(input, tag)) {
        return this;
      }
    }
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (version != null) {
      output.writeInt32(1, version.intValue());
    }
    if (experiments != null && experiments.length > 0) {
      for (int i = 0; i < experiments.length; i++) {
        ExperimentEntry element = experiments[i];
        if (element != null) {
          output.writeMessage(2, element);
        }
      }
    }
    if (overrides != null && overrides.length > 0) {
      for (int i = 0; i < overrides.length; i++) {
        ExperimentEntry element = overrides[i];
        if (element != null) {
          output.writeMessage(3, element);
        }
      }
    }
    if (label != null) {
      output.writeString(4, label);
    }
    if (settings != null) {
      output.writeMessage(5, settings);
    }
    super.writeTo(output);
  }

  /**
   * Parses into a new instance; malformed bytes surface as InvalidProtocolBufferNanoException.
   */
  public static ExperimentConfig parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new ExperimentConfig(), data);
  }
}
