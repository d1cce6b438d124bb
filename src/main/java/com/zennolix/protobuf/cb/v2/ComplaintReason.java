/*
 * An immutable Wire protobuf message pairing a byte-string id (tag 1) with a text string (tag 2);
 * ADAPTER also carries it through an Android Parcel. Both fields may be null. The adapter omits a
 * null field when sizing and writing, and decoding leaves a field null when its tag is missing.
 * Any other tag is kept as an unknown field and written back after the known ones.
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

public final class ComplaintReason extends AndroidMessage<ComplaintReason, ComplaintReason.Builder> {
  public static final ProtoAdapter<ComplaintReason> ADAPTER = new ProtoAdapter_ComplaintReason();

  /**
   * Parcels through ADAPTER's protobuf encoding, which is why ADAPTER is declared above it.
   */
  public static final Parcelable.Creator<ComplaintReason> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final ByteString DEFAULT_ID = ByteString.EMPTY;

  public static final String DEFAULT_TEXT = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String text;

  public ComplaintReason(ByteString id, String text) {
    this(id, text, ByteString.EMPTY);
  }

  public ComplaintReason(ByteString id, String text, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.id = id;
    // Fields are stored as given: a null argument stays null and marks the field as absent.
    this.text = text;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.id = id;
    builder.text = text;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ComplaintReason)) return false;
    ComplaintReason o = (ComplaintReason) other;
    // Internal.equals treats two nulls as equal. So two reasons with neither field set are equal,
    // unless their unknown bytes differ.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(id, o.id)
        && Internal.equals(text, o.text);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (id != null ? id.hashCode() : 0);
      // Worked case: with no unknown fields, a null id and text t, the result is
      // (h0*37+0)*37+t.hashCode(). Here h0 is the empty ByteString's hash.
      result = result * 37 + (text != null ? text.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (id != null) builder.append(", id=").append(id);
    if (text != null) builder.append(", text=").append(text);
    // With only the text "x" set, this yields "ComplaintReason{text=x}".
    return builder.replace(0, 2, "ComplaintReason{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<ComplaintReason, Builder> {
    public ByteString id;

    public String text;

    public Builder() {
    }

    public Builder id(ByteString id) {
      this.id = id;
      return this;
    }

    public Builder text(String text) {
      this.text = text;
      return this;
    }

    @Override
    public ComplaintReason build() {
      return new ComplaintReason(id, text, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ComplaintReason extends ProtoAdapter<ComplaintReason> {
    ProtoAdapter_ComplaintReason() {
      super(FieldEncoding.LENGTH_DELIMITED, ComplaintReason.class);
    }

    @Override
    public int encodedSize(ComplaintReason value) {
      // An unset field adds 0 bytes. A set field adds its tag, length prefix and payload even when
      // the payload is empty, because presence here means non-null.
      return (value.id != null ? ProtoAdapter.BYTES.encodedSizeWithTag(1, value.id) : 0)
          + (value.text != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.text) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ComplaintReason value) throws IOException {
      if (value.id != null) ProtoAdapter.BYTES.encodeWithTag(writer, 1, value.id);
      if (value.text != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.text);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ComplaintReason decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A later occurrence of a tag overwrites the earlier one, so the last value read is
          // kept.
          case 1: builder.id(ProtoAdapter.BYTES.decode(reader)); break;
          case 2: builder.text(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Closes the nested message opened by beginMessage, and must receive the token that
      // beginMessage returned.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public ComplaintReason redact(ComplaintReason value) {
      Builder builder = value.newBuilder();
      // Only the unknown fields are dropped; id and text survive redaction unchanged.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
