/*
 * Holds an ordered list of item ids, each as raw bytes, in an immutable Wire protobuf message with
 * Android Parcelable support. Unlike the single-value messages, the list field is never null on a
 * built message, and an empty list means no items. The private adapter writes one tag-1 record per
 * element followed by the saved unknown bytes, appends each tag-1 record to the Builder's list
 * when decoding, and redacts by dropping unknown fields only.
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

/**
 * Favourite item ids
 */
public final class FavouriteItems extends AndroidMessage<FavouriteItems, FavouriteItems.Builder> {
  public static final ProtoAdapter<FavouriteItems> ADAPTER = new ProtoAdapter_FavouriteItems();

  public static final Parcelable.Creator<FavouriteItems> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * uuids of the items
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES",
      label = WireField.Label.REPEATED
  )
  public final List<ByteString> uuids;

  public FavouriteItems(List<ByteString> uuids) {
    this(uuids, ByteString.EMPTY);
  }

  public FavouriteItems(List<ByteString> uuids, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // The incoming list goes through Internal.immutableCopyOf before it is stored.
    this.uuids = Internal.immutableCopyOf("uuids", uuids);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // The builder gets a list produced by Internal.copyOf, not this message's own field.
    builder.uuids = Internal.copyOf("uuids", uuids);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof FavouriteItems)) return false;
    FavouriteItems o = (FavouriteItems) other;
    // List equality depends on element order, so the same ids in a different order are not equal.
    return unknownFields().equals(o.unknownFields())
        && uuids.equals(o.uuids);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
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
    // An empty list is left out, giving "FavouriteItems{}".
    if (!uuids.isEmpty()) builder.append(", uuids=").append(uuids);
    return builder.replace(0, 2, "FavouriteItems{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<FavouriteItems, Builder> {
    public List<ByteString> uuids;

    public Builder() {
      // Starts with a mutable list, because decode appends to this field directly.
      uuids = Internal.newMutableList();
    }

    /**
     * uuids of the items
     */
    public Builder uuids(List<ByteString> uuids) {
      // Element nulls are checked before the list is stored. The list itself is kept as passed, so
      // it is the list that build() later receives.
      Internal.checkElementsNotNull(uuids);
      this.uuids = uuids;
      return this;
    }

    @Override
    public FavouriteItems build() {
      return new FavouriteItems(uuids, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_FavouriteItems extends ProtoAdapter<FavouriteItems> {
    ProtoAdapter_FavouriteItems() {
      super(FieldEncoding.LENGTH_DELIMITED, FavouriteItems.class);
    }

    @Override
    public int encodedSize(FavouriteItems value) {
      // Bytes cannot be packed, so each element costs its own tag, length and data. For example,
      // two 16-byte ids cost 2 × 18 = 36 bytes, and an empty list costs nothing.
      return ProtoAdapter.BYTES.asRepeated().encodedSizeWithTag(1, value.uuids)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, FavouriteItems value) throws IOException {
      ProtoAdapter.BYTES.asRepeated().encodeWithTag(writer, 1, value.uuids);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public FavouriteItems decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Each tag-1 record appends one element, so wire order is kept and duplicates stay.
          case 1: builder.uuids.add(ProtoAdapter.BYTES.decode(reader)); break;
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
    public FavouriteItems redact(FavouriteItems value) {
      // Keeps every id and removes only the unknown fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
