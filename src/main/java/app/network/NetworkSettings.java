/*
 * Protobuf nano message with three optional scalars, a bool (field 1) and two int32 values (fields
 * 2 and 3); a null field counts as unset and is neither sized nor written.
 */
package app.network;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

import java.io.IOException;

public final class NetworkSettings extends ExtendableMessageNano {
  public Boolean enabled;
  public Integer retryCount;
  public Integer timeoutMs;

  public NetworkSettings() {
    clear();
  }

  /**
   * cachedSize -1 marks the stored size as stale so it is recomputed after a reset.
   */
  public NetworkSettings clear() {
    enabled = null;
    retryCount = null;
    timeoutMs = null;
    unknownFieldData = null;
    cachedSize = -1;
    return this;
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (enabled != null) {
      size += CodedOutputByteBufferNano.computeBoolSize(1, enabled.booleanValue());
    }
    if (retryCount != null) {
      size += CodedOutputByteBufferNano.computeInt32Size(2, retryCount.intValue());
    }
    if (timeoutMs != null) {
      size += CodedOutputByteBufferNano.computeInt32Size(3, timeoutMs.intValue());
    }
    return size;
  }

  @Override
  public NetworkSettings mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      if (tag == 0) {
        return this;
      }
      // Each tag is field number times 8 plus wire type 0, giving 8, 16 and 24 for fields 1 to 3;
      // a repeated tag overwrites, so the last value read wins.
      if (tag == 8) {
        enabled = input.readBool();
        continue;
      }
      if (tag == 16) {
        retryCount = input.readInt32();
        continue;
      }
      if (tag == 24) {
        timeoutMs = input.readInt32();
        continue;
      }
      // Other tags are kept as unknown fields and re-emitted by super.writeTo; a false return ends
      // parsing.
      if (!super.storeUnknownField(input, tag)) {
        return this;
      }
    }
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (enabled != null) {
      output.writeBool(1, enabled.booleanValue());
    }
    if (retryCount != null) {
      output.writeInt32(2, retryCount.intValue());
    }
    if (timeoutMs != null) {
      output.writeInt32(3, timeoutMs.intValue());
    }
    super.writeTo(output);
  }
}
