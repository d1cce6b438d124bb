/*
 * Immutable protobuf message with one repeated bytes field, uuids, at tag 1, plus the unknown
 * fields met while decoding. Callers build it with the constructors or the nested Builder. The
 * shared ADAPTER turns it to and from the wire format, and CREATOR sends Android parcels through
 * that same adapter. decode() collects each tag-1 value into a Builder before a single build(),
 * and newBuilder() goes the other way for edits.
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
import java.util.List;

import okio.ByteString;

public final class FavouriteRetailers extends AndroidMessage<FavouriteRetailers, FavouriteRetailers.Builder> {
  public static final ProtoAdapter<FavouriteRetailers> ADAPTER = new ProtoAdapter_FavouriteRetailers();

  public static final Parcelable.Creator<FavouriteRetailers> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES",
      label = WireField.Label.REPEATED
  )
  public final List<ByteString> uuids;

  public FavouriteRetailers(List<ByteString> uuids) {
    // The one-argument form stores no unknown fields.
    this(uuids, ByteString.EMPTY);
  }

  public FavouriteRetailers(List<ByteString> uuids, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.uuids = Internal.immutableCopyOf("uuids", uuids);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // The builder starts from the current entries and unknown fields, so build() with no edits
    // yields a message equal to this one.
    builder.uuids = Internal.copyOf("uuids", uuids);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof FavouriteRetailers)) return false;
    FavouriteRetailers o = (FavouriteRetailers) other;
    // The unknown fields take part in equality, so messages with the same uuids in the same order
    // can still differ.
    return unknownFields().equals(o.unknownFields())
        && uuids.equals(o.uuids);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // 0 marks the cached value as missing. For example, u = 2 and w = 5 give 2 * 37 + 5 = 79,
    // which is stored for later calls.
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + uuids.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // The leading ", " is overwritten by the class name and brace, so an empty list prints as
    // "FavouriteRetailers{}".
    if (!uuids.isEmpty()) builder.append(", uuids=").append(uuids);
    return builder.replace(0, 2, "FavouriteRetailers{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<FavouriteRetailers, Builder> {
    public List<ByteString> uuids;

    public Builder() {
      uuids = Internal.newMutableList();
    }

    /**
     * Null elements are rejected, but the list itself is kept by reference and not copied here.
     */
    public Builder uuids(List<ByteString> uuids) {
      Internal.checkElementsNotNull(uuids);
      this.uuids = uuids;
      return this;
    }

    @Override
    public FavouriteRetailers build() {
      return new FavouriteRetailers(uuids, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_FavouriteRetailers extends ProtoAdapter<FavouriteRetailers> {
    ProtoAdapter_FavouriteRetailers() {
      super(FieldEncoding.LENGTH_DELIMITED, FavouriteRetailers.class);
    }

    @Override
    public int encodedSize(FavouriteRetailers value) {
      // Has to match encode() exactly: the repeated tag-1 entries plus the length of the unknown
      // bytes.
      return BYTES.asRepeated().encodedSizeWithTag(1, value.uuids)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, FavouriteRetailers value) throws IOException {
      BYTES.asRepeated().encodeWithTag(writer, 1, value.uuids);
      // Unknown fields go out last, in the form they were kept.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public FavouriteRetailers decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Each tag-1 record adds one entry, so a list split across several records is rejoined
          // in order.
          case 1: builder.uuids.add(BYTES.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            // Unrecognised tags are kept with their wire encoding, so re-encoding does not lose
            // them.
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public FavouriteRetailers redact(FavouriteRetailers value) {
      // The uuids survive redaction; only unknown fields are cleared.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
