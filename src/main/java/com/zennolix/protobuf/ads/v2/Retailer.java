/*
 * Retailer is a protobuf message with three optional singular fields and one repeated field. id
 * and shopId are byte strings, shopDistance is an unsigned 32-bit integer, and catalogsIds is a
 * list of byte strings. RetailerAdapter builds each instance through RetailerBuilder. Singular
 * fields are applied through setters, where a later duplicate tag overwrites an earlier one, while
 * repeated tag-4 values are appended to the builder's list. Null singular fields are left out of
 * size, encoding, equality, hashing and text. The list is never null, because both the message and
 * the builder start it from a list instance. Unknown tags are kept and written after the known
 * fields.
 */
package com.zennolix.protobuf.ads.v2;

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

public final class Retailer extends AndroidMessage<Retailer, Retailer.RetailerBuilder> {
  public static final ProtoAdapter<Retailer> ADAPTER = new RetailerAdapter();

  public static final Parcelable.Creator<Retailer> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Zero-value constants for the three singular field types: empty bytes and 0.
   */
  public static final ByteString DEFAULT_ID = ByteString.EMPTY;

  public static final ByteString DEFAULT_SHOPID = ByteString.EMPTY;

  public static final Integer DEFAULT_SHOPDISTANCE = 0;

  @WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString id;

  @WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString shopId;

  /**
   * The value is carried as a Java Integer but encoded as an unsigned varint, so a wire value
   * above Integer.MAX_VALUE shows up here as a negative number.
   */
  @WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer shopDistance;

  /**
   * Each element is a separate tag-4 record on the wire; the list keeps wire order and may contain
   * duplicates.
   */
  @WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#BYTES",
    label = WireField.Label.REPEATED
  )
  public final List<ByteString> catalogsIds;

  public Retailer(ByteString id, ByteString shopId, Integer shopDistance, List<ByteString> catalogsIds,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.id = id;
    this.shopId = shopId;
    this.shopDistance = shopDistance;
    // The message holds an immutable copy of the list, so later changes to the builder's list do
    // not reach it.
    this.catalogsIds = Internal.immutableCopyOf("catalogsIds", catalogsIds);
  }

  @Override
  public RetailerBuilder newBuilder() {
    RetailerBuilder builder = new RetailerBuilder();
    builder.id = id;
    builder.shopId = shopId;
    builder.shopDistance = shopDistance;
    // The builder gets a mutable copy, so callers can add to builder.catalogsIds without affecting
    // this message.
    builder.catalogsIds = Internal.copyOf("catalogsIds", catalogsIds);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Retailer)) return false;
    Retailer o = (Retailer) other;
    // List equality compares the elements in order, so the same IDs in a different order make the
    // messages unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(id, o.id)
        && Internal.equals(shopId, o.shopId)
        && Internal.equals(shopDistance, o.shopDistance)
        && catalogsIds.equals(o.catalogsIds);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (id != null ? id.hashCode() : 0);
      result = result * 37 + (shopId != null ? shopId.hashCode() : 0);
      result = result * 37 + (shopDistance != null ? shopDistance.hashCode() : 0);
      result = result * 37 + catalogsIds.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (id != null) builder.append(", id=").append(id);
    if (shopId != null) builder.append(", shopId=").append(shopId);
    if (shopDistance != null) builder.append(", shopDistance=").append(shopDistance);
    if (!catalogsIds.isEmpty()) builder.append(", catalogsIds=").append(catalogsIds);
    // An empty list is left out of the text, in the same way that a null singular field is.
    return builder.replace(0, 2, "Retailer{").append('}').toString();
  }

  public static final class RetailerBuilder extends Message.Builder<Retailer, RetailerBuilder> {
    public ByteString id;

    public ByteString shopId;

    public Integer shopDistance;

    /**
     * This list has no setter; callers and decode add to it directly, and the constructor
     * guarantees it starts out non-null.
     */
    public List<ByteString> catalogsIds;

    public RetailerBuilder() {
      catalogsIds = Internal.newMutableList();
    }

    public RetailerBuilder setId(ByteString id) {
      this.id = id;
      return this;
    }

    public RetailerBuilder setShopId(ByteString shopId) {
      this.shopId = shopId;
      return this;
    }

    public RetailerBuilder setShopDistance(Integer shopDistance) {
      this.shopDistance = shopDistance;
      return this;
    }

    @Override
    public Retailer build() {
      return new Retailer(id, shopId, shopDistance, catalogsIds, super.buildUnknownFields());
    }
  }

  private static final class RetailerAdapter extends ProtoAdapter<Retailer> {
    RetailerAdapter() {
      super(FieldEncoding.LENGTH_DELIMITED, Retailer.class);
    }

    @Override
    public int encodedSize(Retailer value) {
      // For example, a shopDistance of 300 costs 1 tag byte plus a 2-byte varint, which makes 3,
      // and each list element costs its own tag, its length prefix and its data.
      return (value.id != null ? ProtoAdapter.BYTES.encodedSizeWithTag(1, value.id) : 0)
          + (value.shopId != null ? ProtoAdapter.BYTES.encodedSizeWithTag(2, value.shopId) : 0)
          + (value.shopDistance != null ? ProtoAdapter.UINT32.encodedSizeWithTag(3, value.shopDistance) : 0)
          + ProtoAdapter.BYTES.asRepeated().encodedSizeWithTag(4, value.catalogsIds)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Retailer value) throws IOException {
      if (value.id != null) ProtoAdapter.BYTES.encodeWithTag(writer, 1, value.id);
      if (value.shopId != null) ProtoAdapter.BYTES.encodeWithTag(writer, 2, value.shopId);
      if (value.shopDistance != null) ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.shopDistance);
      // The repeated adapter writes one tag-4 record per element in list order, and an empty list
      // writes nothing.
      ProtoAdapter.BYTES.asRepeated().encodeWithTag(writer, 4, value.catalogsIds);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Retailer decode(ProtoReader reader) throws IOException {
      RetailerBuilder builder = new RetailerBuilder();
      long token = reader.beginMessage();
      // The token from beginMessage must be handed to endMessage after the loop so that the reader
      // leaves this message's bounds; nextTag returns -1 once those bounds are reached.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.setId(ProtoAdapter.BYTES.decode(reader)); break;
          case 2: builder.setShopId(ProtoAdapter.BYTES.decode(reader)); break;
          case 3: builder.setShopDistance(ProtoAdapter.UINT32.decode(reader)); break;
          // Tag 4 appends rather than replaces, so N records on the wire produce N list entries.
          case 4: builder.catalogsIds.add(ProtoAdapter.BYTES.decode(reader)); break;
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
    public Retailer redact(Retailer value) {
      // Only the unknown fields are removed, and every known field, including the list, is carried
      // over unchanged.
      RetailerBuilder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
