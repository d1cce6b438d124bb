/*
 * Holds a pairing of device id bytes with a numeric locality id as an immutable Wire protobuf
 * message with Android Parcelable support. Either field may be null, meaning it was not set. A
 * Builder collects values and build() creates the message; newBuilder() starts from an existing
 * one. The private adapter writes each non-null field under its tag followed by the saved unknown
 * bytes, reads tags back into a Builder while keeping unrecognised ones, and redacts by dropping
 * unknown fields only.
 */
package com.zennolix.protobuf.usr.v1;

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

/**
 * Locality of a device
 */
public final class DeviceLocality extends AndroidMessage<DeviceLocality, DeviceLocality.Builder> {
  /**
   * The WireField adapter strings and CREATOR depend on this field by name.
   */
  public static final ProtoAdapter<DeviceLocality> ADAPTER = new ProtoAdapter_DeviceLocality();

  public static final Parcelable.Creator<DeviceLocality> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final ByteString DEFAULT_DUID = ByteString.EMPTY;

  public static final Long DEFAULT_LOCALITY_ID = 0L;

  /**
   * Device unique id
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString duid;

  /**
   * Locality id
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long locality_id;

  public DeviceLocality(ByteString duid, Long locality_id) {
    this(duid, locality_id, ByteString.EMPTY);
  }

  /**
   * The unknown bytes are handed to the base class, and both fields are stored as given, nulls
   * included.
   */
  public DeviceLocality(ByteString duid, Long locality_id, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.duid = duid;
    this.locality_id = locality_id;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.duid = duid;
    builder.locality_id = locality_id;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof DeviceLocality)) return false;
    DeviceLocality o = (DeviceLocality) other;
    // Messages that differ only in unknown fields are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(duid, o.duid)
        && Internal.equals(locality_id, o.locality_id);
  }

  @Override
  public int hashCode() {
    // Uses the same lazy cache as the other messages, where 0 means not computed, so a real hash
    // of 0 is recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (duid != null ? duid.hashCode() : 0);
      result = result * 37 + (locality_id != null ? locality_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (duid != null) builder.append(", duid=").append(duid);
    if (locality_id != null) builder.append(", locality_id=").append(locality_id);
    // Drops the leading ", " of the first field. With nothing set, the result is
    // "DeviceLocality{}".
    return builder.replace(0, 2, "DeviceLocality{").append('}').toString();
  }

  /**
   * Setters store values as given and return this. Nothing is validated.
   */
  public static final class Builder extends Message.Builder<DeviceLocality, Builder> {
    public ByteString duid;

    public Long locality_id;

    public Builder() {
    }

    /**
     * Device unique id
     */
    public Builder duid(ByteString duid) {
      this.duid = duid;
      return this;
    }

    /**
     * Locality id
     */
    public Builder locality_id(Long locality_id) {
      this.locality_id = locality_id;
      return this;
    }

    @Override
    public DeviceLocality build() {
      return new DeviceLocality(duid, locality_id, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_DeviceLocality extends ProtoAdapter<DeviceLocality> {
    ProtoAdapter_DeviceLocality() {
      super(FieldEncoding.LENGTH_DELIMITED, DeviceLocality.class);
    }

    @Override
    public int encodedSize(DeviceLocality value) {
      // Must match encode exactly. UINT64 writes the Long as an unsigned varint, so locality_id
      // 300 costs 1 tag byte and 2 varint bytes, 3 in all, while any negative Long takes 10 varint
      // bytes.
      return (value.duid != null ? ProtoAdapter.BYTES.encodedSizeWithTag(1, value.duid) : 0)
          + (value.locality_id != null ? ProtoAdapter.UINT64.encodedSizeWithTag(2, value.locality_id) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, DeviceLocality value) throws IOException {
      if (value.duid != null) ProtoAdapter.BYTES.encodeWithTag(writer, 1, value.duid);
      // A locality_id of 0 is still written, because only null is skipped.
      if (value.locality_id != null) ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.locality_id);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public DeviceLocality decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // beginMessage and endMessage must be paired with the same token. The loop stops when
      // nextTag returns -1.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.duid(ProtoAdapter.BYTES.decode(reader)); break;
          // The value is read as unsigned 64-bit into a signed Long, so wire values above
          // Long.MAX_VALUE arrive as negative numbers.
          case 2: builder.locality_id(ProtoAdapter.UINT64.decode(reader)); break;
          default: {
            // An unrecognised tag is read by its wire type and kept so it survives re-encoding.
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
    public DeviceLocality redact(DeviceLocality value) {
      // Keeps duid and locality_id and removes only the unknown fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
