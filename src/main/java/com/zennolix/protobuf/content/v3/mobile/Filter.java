/*
 * Carries four repeated byte-string lists as a protobuf message with tags 1 to 4, and ADAPTER
 * converts it to and from the wire format. A Builder gathers the lists, build() freezes them into
 * immutable copies, and newBuilder() hands back mutable copies, so a message can be edited without
 * changing the original. Decoding appends one element for each tagged occurrence. Tags this class
 * does not know are kept as unknown fields, and encode writes them back after the known ones.
 */
package com.zennolix.protobuf.content.v3.mobile;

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

public final class Filter extends AndroidMessage<Filter, Filter.Builder> {
  /**
   * Must be set before CREATOR below, because static fields are initialised in order and CREATOR
   * is built from this adapter.
   */
  public static final ProtoAdapter<Filter> ADAPTER = new ProtoAdapter_Filter();

  public static final Parcelable.Creator<Filter> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Each element is written as its own tag-1 field, so an empty list writes nothing and a decoded
   * list keeps the order in which its elements arrived.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES",
      label = WireField.Label.REPEATED
  )
  public final List<ByteString> retailerIds;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES",
      label = WireField.Label.REPEATED
  )
  public final List<ByteString> retailerTypeIds;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES",
      label = WireField.Label.REPEATED
  )
  public final List<ByteString> shopIds;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES",
      label = WireField.Label.REPEATED
  )
  public final List<ByteString> offerIds;

  public Filter(List<ByteString> retailerIds, List<ByteString> retailerTypeIds, List<ByteString> shopIds, List<ByteString> offerIds) {
    this(retailerIds, retailerTypeIds, shopIds, offerIds, ByteString.EMPTY);
  }

  /**
   * Every list is copied into an immutable list, so later changes to the passed lists do not reach
   * this message. unknownFields holds the raw bytes of tags this class does not recognise.
   */
  public Filter(List<ByteString> retailerIds, List<ByteString> retailerTypeIds, List<ByteString> shopIds, List<ByteString> offerIds, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.retailerIds = Internal.immutableCopyOf("retailerIds", retailerIds);
    this.retailerTypeIds = Internal.immutableCopyOf("retailerTypeIds", retailerTypeIds);
    this.shopIds = Internal.immutableCopyOf("shopIds", shopIds);
    this.offerIds = Internal.immutableCopyOf("offerIds", offerIds);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // Mutable copies let callers add to or replace the builder's lists while this message's
    // immutable lists stay as they are.
    builder.retailerIds = Internal.copyOf("retailerIds", retailerIds);
    builder.retailerTypeIds = Internal.copyOf("retailerTypeIds", retailerTypeIds);
    builder.shopIds = Internal.copyOf("shopIds", shopIds);
    builder.offerIds = Internal.copyOf("offerIds", offerIds);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Filter)) return false;
    Filter o = (Filter) other;
    // Two filters with the same lists but different unknown bytes are not equal, and list equality
    // also depends on element order.
    return unknownFields().equals(o.unknownFields())
        && retailerIds.equals(o.retailerIds)
        && retailerTypeIds.equals(o.retailerTypeIds)
        && shopIds.equals(o.shopIds)
        && offerIds.equals(o.offerIds);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited field, where 0 means not yet computed. A message whose
    // hash really works out to 0 is recomputed on each call, which still gives the same answer.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + retailerIds.hashCode();
      result = result * 37 + retailerTypeIds.hashCode();
      result = result * 37 + shopIds.hashCode();
      result = result * 37 + offerIds.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (!retailerIds.isEmpty()) builder.append(", retailerIds=").append(retailerIds);
    if (!retailerTypeIds.isEmpty()) builder.append(", retailerTypeIds=").append(retailerTypeIds);
    if (!shopIds.isEmpty()) builder.append(", shopIds=").append(shopIds);
    if (!offerIds.isEmpty()) builder.append(", offerIds=").append(offerIds);
    // Each present part starts with ", ", and replace swaps the first two characters for the
    // prefix. With only retailerIds [x] the result is "Filter{retailerIds=[x]}". With every list
    // empty the builder is empty, so the result is "Filter{}".
    return builder.replace(0, 2, "Filter{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Filter, Builder> {
    public List<ByteString> retailerIds;

    public List<ByteString> retailerTypeIds;

    public List<ByteString> shopIds;

    public List<ByteString> offerIds;

    public Builder() {
      retailerIds = Internal.newMutableList();
      retailerTypeIds = Internal.newMutableList();
      shopIds = Internal.newMutableList();
      offerIds = Internal.newMutableList();
    }

    /**
     * The given list is kept by reference, not copied, so edits to it before build() still show
     * up; build() then takes the immutable copy. Null elements are rejected here.
     */
    public Builder retailerIds(List<ByteString> retailerIds) {
      Internal.checkElementsNotNull(retailerIds);
      this.retailerIds = retailerIds;
      return this;
    }

    public Builder retailerTypeIds(List<ByteString> retailerTypeIds) {
      Internal.checkElementsNotNull(retailerTypeIds);
      this.retailerTypeIds = retailerTypeIds;
      return this;
    }

    public Builder shopIds(List<ByteString> shopIds) {
      Internal.checkElementsNotNull(shopIds);
      this.shopIds = shopIds;
      return this;
    }

    public Builder offerIds(List<ByteString> offerIds) {
      Internal.checkElementsNotNull(offerIds);
      this.offerIds = offerIds;
      return this;
    }

    @Override
    public Filter build() {
      // Unknown fields added to this builder, as decode does for unrecognised tags, are carried
      // into the message.
      return new Filter(retailerIds, retailerTypeIds, shopIds, offerIds, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Filter extends ProtoAdapter<Filter> {
    ProtoAdapter_Filter() {
      super(FieldEncoding.LENGTH_DELIMITED, Filter.class);
    }

    @Override
    public int encodedSize(Filter value) {
      // Must total exactly the bytes that encode below writes, because this size becomes the
      // length prefix when the filter is nested in another message.
      return ProtoAdapter.BYTES.asRepeated().encodedSizeWithTag(1, value.retailerIds)
          + ProtoAdapter.BYTES.asRepeated().encodedSizeWithTag(2, value.retailerTypeIds)
          + ProtoAdapter.BYTES.asRepeated().encodedSizeWithTag(3, value.shopIds)
          + ProtoAdapter.BYTES.asRepeated().encodedSizeWithTag(4, value.offerIds)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Filter value) throws IOException {
      // Known fields go out in tag order, followed by the preserved unknown bytes unchanged, so a
      // decode followed by an encode keeps fields this class does not know.
      ProtoAdapter.BYTES.asRepeated().encodeWithTag(writer, 1, value.retailerIds);
      ProtoAdapter.BYTES.asRepeated().encodeWithTag(writer, 2, value.retailerTypeIds);
      ProtoAdapter.BYTES.asRepeated().encodeWithTag(writer, 3, value.shopIds);
      ProtoAdapter.BYTES.asRepeated().encodeWithTag(writer, 4, value.offerIds);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Filter decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be handed back to endMessage so the reader can check it
      // has consumed exactly this message's bytes.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Each occurrence of a tag adds one element: three tag-1 fields in a row give
          // retailerIds three entries, in that order.
          case 1: builder.retailerIds.add(ProtoAdapter.BYTES.decode(reader)); break;
          case 2: builder.retailerTypeIds.add(ProtoAdapter.BYTES.decode(reader)); break;
          case 3: builder.shopIds.add(ProtoAdapter.BYTES.decode(reader)); break;
          case 4: builder.offerIds.add(ProtoAdapter.BYTES.decode(reader)); break;
          default: {
            // An unknown tag is read with the raw adapter for its wire type, so its value is kept
            // as it was and re-encoded later.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public Filter redact(Filter value) {
      // Only the unknown fields are dropped; all four lists are copied across unchanged, so the
      // redacted filter still carries every id.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
