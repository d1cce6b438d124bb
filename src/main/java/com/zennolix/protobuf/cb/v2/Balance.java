/*
 * Holds an immutable message with two optional float values, tagged 1 and 2, and converts it to
 * and from the protobuf wire format through ADAPTER, while also making it parcelable through
 * CREATOR. Decoding feeds each field into a Builder, which then builds the message; newBuilder
 * goes the other way so a copy can be changed and rebuilt. Fields with unrecognised tags are kept
 * as raw unknown-field bytes, written back out on encode and counted in equality and hashing.
 */
package com.zennolix.protobuf.cb.v2;

import android.os.Parcelable;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class Balance extends AndroidMessage<Balance, Balance.Builder> {
  /**
   * Single shared codec, created once at class load. CREATOR and every constructor depend on it.
   */
  public static final ProtoAdapter<Balance> ADAPTER = new ProtoAdapter_Balance();

  /**
   * Parcels the message by running it through ADAPTER's wire encoding.
   */
  public static final Parcelable.Creator<Balance> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * The constructors do not apply these defaults, so a field absent from the input stays null
   * rather than becoming 0.0f.
   */
  public static final Float DEFAULT_AVAILABLE = 0.0f;

  public static final Float DEFAULT_WITHDRAWN = DEFAULT_AVAILABLE;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#FLOAT"
  )
  public final Float available;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#FLOAT"
  )
  public final Float withdrawn;

  public Balance(Float available, Float withdrawn) {
    this(available, withdrawn, ByteString.EMPTY);
  }

  /**
   * unknownFields holds bytes for tags this class does not model. They are written back unchanged
   * on encode.
   */
  public Balance(Float available, Float withdrawn, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.available = available;
    this.withdrawn = withdrawn;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.available = available;
    builder.withdrawn = withdrawn;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Balance)) return false;
    Balance o = (Balance) other;
    // Unknown fields take part in the comparison, so two messages with equal floats but different
    // unknown bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(available, o.available)
        && Internal.equals(withdrawn, o.withdrawn);
  }

  @Override
  public int hashCode() {
    // The result is cached in the inherited hashCode field, and 0 means not yet computed. A hash
    // that genuinely comes out as 0 is therefore recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (available != null ? available.hashCode() : 0);
      result = result * 37 + (withdrawn != null ? withdrawn.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (available != null) builder.append(", available=").append(available);
    if (withdrawn != null) builder.append(", withdrawn=").append(withdrawn);
    // Each present field adds a leading ", ", and replacing the first two characters turns it into
    // the header. With only available=1.5 set, ", available=1.5" becomes "Balance{available=1.5}".
    // With nothing set, the end index is clamped to the empty length, giving "Balance{}".
    return builder.replace(0, 2, "Balance{").append('}').toString();
  }

  private static final class ProtoAdapter_Balance extends ProtoAdapter<Balance> {
    ProtoAdapter_Balance() {
      super(FieldEncoding.LENGTH_DELIMITED, Balance.class);
    }

    @Override
    public int encodedSize(Balance value) {
      // This must match the bytes encode writes. Each float is a one-byte tag plus four fixed
      // bytes, so both fields set give 10 bytes plus the size of the unknown fields.
      return (value.available != null ? ProtoAdapter.FLOAT.encodedSizeWithTag(1, value.available) : 0)
          + (value.withdrawn != null ? ProtoAdapter.FLOAT.encodedSizeWithTag(2, value.withdrawn) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Balance value) throws IOException {
      if (value.available != null) ProtoAdapter.FLOAT.encodeWithTag(writer, 1, value.available);
      if (value.withdrawn != null) ProtoAdapter.FLOAT.encodeWithTag(writer, 2, value.withdrawn);
      // Unknown fields are appended after the known ones, exactly as they were captured.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Balance decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be passed to endMessage once the loop ends, which closes
      // this message's bounds.
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of the message. A repeated tag calls the setter again, so
      // the last value wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.available(ProtoAdapter.FLOAT.decode(reader)); break;
          case 2: builder.withdrawn(ProtoAdapter.FLOAT.decode(reader)); break;
          // An unrecognised tag is read with the adapter for its peeked wire type and kept, so
          // re-encoding preserves it.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public Balance redact(Balance value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * A mutable accumulator with public fields. build copies the current values into a new immutable
   * message, so the builder can be reused afterwards.
   */
  public static final class Builder extends Message.Builder<Balance, Builder> {
    public Float available;

    public Float withdrawn;

    public Builder() {
    }

    public Builder available(Float available) {
      this.available = available;
      return this;
    }

    public Builder withdrawn(Float withdrawn) {
      this.withdrawn = withdrawn;
      return this;
    }

    @Override
    public Balance build() {
      return new Balance(available, withdrawn, super.buildUnknownFields());
    }
  }
}
