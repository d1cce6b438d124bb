/*
 * Shop is an immutable protobuf message for a shop record with nine optional fields, read and
 * written through the Wire library's ProtoAdapter and passable between Android components as a
 * Parcelable. Data enters either through Builder setters followed by build(), or through
 * ProtoAdapter_Shop.decode, which fills a Builder tag by tag; both paths end in the ten-argument
 * constructor. Encoding walks the fields in tag order, skips null ones, and then appends any
 * unknown fields kept from decoding, so re-encoding preserves them. The pos field is a nested
 * Point message, and Point.ADAPTER handles its size, encoding, decoding and redaction.
 */
package com.zennolix.protobuf.content.v3.web;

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

public final class Shop extends AndroidMessage<Shop, Shop.Builder> {
  /**
   * One adapter instance is shared by the constructor, CREATOR and callers. It is declared before
   * CREATOR, so static initialization hands CREATOR a non-null adapter.
   */
  public static final ProtoAdapter<Shop> ADAPTER = new ProtoAdapter_Shop();

  /**
   * Built from ADAPTER, so a parcel carries the same protobuf encoding that encode writes.
   */
  public static final Parcelable.Creator<Shop> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * The DEFAULT_ constants are not applied by the constructor or the Builder. An unset field stays
   * null and is then left out when encoding.
   */
  public static final ByteString DEFAULT_ID = ByteString.EMPTY;

  public static final ByteString DEFAULT_RETAILERID = ByteString.EMPTY;

  public static final String DEFAULT_LOCALITY = "";

  public static final String DEFAULT_ADDRESS = "";

  public static final String DEFAULT_ICONURL = "";

  public static final Long DEFAULT_TOTALOFFERS = 0L;

  public static final ByteString DEFAULT_LOCALITYID = ByteString.EMPTY;

  public static final String DEFAULT_PRIMARYCOLOR = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString retailerId;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String locality;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String address;

  /**
   * A nested message, so its bytes are sized, written and read by Point.ADAPTER rather than by a
   * scalar adapter.
   */
  @WireField(
      tag = 5,
      adapter = "com.zennolix.protobuf.content.v3.web.Point#ADAPTER"
  )
  public final Point pos;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String iconUrl;

  /**
   * Carried as protobuf uint64 in a signed Long, so counts above Long.MAX_VALUE show up here as
   * negative numbers.
   */
  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long totalOffers;

  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString localityId;

  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String primaryColor;

  /**
   * Use this for messages with no unknown fields. It passes ByteString.EMPTY rather than null.
   */
  public Shop(ByteString id, ByteString retailerId, String locality, String address, Point pos, String iconUrl, Long totalOffers, ByteString localityId, String primaryColor) {
    this(id, retailerId, locality, address, pos, iconUrl, totalOffers, localityId, primaryColor, ByteString.EMPTY);
  }

  /**
   * Any field may be null, which means absent. No value is checked here.
   */
  public Shop(ByteString id, ByteString retailerId, String locality, String address, Point pos, String iconUrl, Long totalOffers, ByteString localityId, String primaryColor, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.id = id;
    this.retailerId = retailerId;
    this.locality = locality;
    this.address = address;
    this.pos = pos;
    this.iconUrl = iconUrl;
    this.totalOffers = totalOffers;
    this.localityId = localityId;
    this.primaryColor = primaryColor;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.id = id;
    builder.retailerId = retailerId;
    builder.locality = locality;
    builder.address = address;
    builder.pos = pos;
    builder.iconUrl = iconUrl;
    builder.totalOffers = totalOffers;
    builder.localityId = localityId;
    builder.primaryColor = primaryColor;
    // Copying the unknown fields keeps data from unrecognized tags when a decoded Shop is changed
    // and rebuilt.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Shop)) return false;
    Shop o = (Shop) other;
    // A null field equals only null. Two Shops with the same known fields but different unknown
    // bytes are unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(id, o.id)
        && Internal.equals(retailerId, o.retailerId)
        && Internal.equals(locality, o.locality)
        && Internal.equals(address, o.address)
        && Internal.equals(pos, o.pos)
        && Internal.equals(iconUrl, o.iconUrl)
        && Internal.equals(totalOffers, o.totalOffers)
        && Internal.equals(localityId, o.localityId)
        && Internal.equals(primaryColor, o.primaryColor);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, where 0 means not yet computed; caching
    // holds because every field is final. A message whose hash works out to exactly 0 is
    // recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies the running value by 37 and adds the next field's hash, with null
      // counting as 0. For example, an unknown-field hash of 1 and a null id give 1*37+0 = 37
      // before retailerId is folded in.
      result = result * 37 + (id != null ? id.hashCode() : 0);
      result = result * 37 + (retailerId != null ? retailerId.hashCode() : 0);
      result = result * 37 + (locality != null ? locality.hashCode() : 0);
      result = result * 37 + (address != null ? address.hashCode() : 0);
      result = result * 37 + (pos != null ? pos.hashCode() : 0);
      result = result * 37 + (iconUrl != null ? iconUrl.hashCode() : 0);
      result = result * 37 + (totalOffers != null ? totalOffers.hashCode() : 0);
      result = result * 37 + (localityId != null ? localityId.hashCode() : 0);
      result = result * 37 + (primaryColor != null ? primaryColor.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Every present field is written with a leading ", ", so the first one needs its prefix
    // swapped below.
    StringBuilder builder = new StringBuilder();
    if (id != null) builder.append(", id=").append(id);
    if (retailerId != null) builder.append(", retailerId=").append(retailerId);
    if (locality != null) builder.append(", locality=").append(locality);
    if (address != null) builder.append(", address=").append(address);
    if (pos != null) builder.append(", pos=").append(pos);
    if (iconUrl != null) builder.append(", iconUrl=").append(iconUrl);
    if (totalOffers != null) builder.append(", totalOffers=").append(totalOffers);
    if (localityId != null) builder.append(", localityId=").append(localityId);
    if (primaryColor != null) builder.append(", primaryColor=").append(primaryColor);
    // replace(0, 2, ...) turns the first ", " into "Shop{". With only locality "A" set, ",
    // locality=A" becomes "Shop{locality=A}". With nothing set, the empty buffer becomes "Shop{}".
    return builder.replace(0, 2, "Shop{").append('}').toString();
  }

  private static final class ProtoAdapter_Shop extends ProtoAdapter<Shop> {
    ProtoAdapter_Shop() {
      // LENGTH_DELIMITED is the framing used when a Shop is itself a field of another message.
      super(FieldEncoding.LENGTH_DELIMITED, Shop.class);
    }

    @Override
    public int encodedSize(Shop value) {
      // This must mirror encode exactly, with the same tags and null checks, because the writer
      // uses this size as the length prefix when a Shop is nested in another message.
      return (value.id != null ? ProtoAdapter.BYTES.encodedSizeWithTag(1, value.id) : 0)
          + (value.retailerId != null ? ProtoAdapter.BYTES.encodedSizeWithTag(2, value.retailerId) : 0)
          + (value.locality != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.locality) : 0)
          + (value.address != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.address) : 0)
          + (value.pos != null ? Point.ADAPTER.encodedSizeWithTag(5, value.pos) : 0)
          + (value.iconUrl != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.iconUrl) : 0)
          + (value.totalOffers != null ? ProtoAdapter.UINT64.encodedSizeWithTag(7, value.totalOffers) : 0)
          + (value.localityId != null ? ProtoAdapter.BYTES.encodedSizeWithTag(8, value.localityId) : 0)
          + (value.primaryColor != null ? ProtoAdapter.STRING.encodedSizeWithTag(9, value.primaryColor) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Shop value) throws IOException {
      if (value.id != null) ProtoAdapter.BYTES.encodeWithTag(writer, 1, value.id);
      if (value.retailerId != null) ProtoAdapter.BYTES.encodeWithTag(writer, 2, value.retailerId);
      if (value.locality != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.locality);
      if (value.address != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.address);
      if (value.pos != null) Point.ADAPTER.encodeWithTag(writer, 5, value.pos);
      if (value.iconUrl != null) ProtoAdapter.STRING.encodeWithTag(writer, 6, value.iconUrl);
      if (value.totalOffers != null) ProtoAdapter.UINT64.encodeWithTag(writer, 7, value.totalOffers);
      if (value.localityId != null) ProtoAdapter.BYTES.encodeWithTag(writer, 8, value.localityId);
      if (value.primaryColor != null) ProtoAdapter.STRING.encodeWithTag(writer, 9, value.primaryColor);
      // Unknown fields go last as raw bytes that already hold their own tags and wire types.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Shop decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token must be handed to endMessage so the reader knows where this message's bytes
      // stop, which matters when a Shop is nested.
      long token = reader.beginMessage();
      // nextTag returns -1 once this message's bytes are used up. If a tag appears twice, the
      // Builder setter lets the later value replace the earlier one.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.id(ProtoAdapter.BYTES.decode(reader)); break;
          case 2: builder.retailerId(ProtoAdapter.BYTES.decode(reader)); break;
          case 3: builder.locality(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.address(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.pos(Point.ADAPTER.decode(reader)); break;
          case 6: builder.iconUrl(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.totalOffers(ProtoAdapter.UINT64.decode(reader)); break;
          case 8: builder.localityId(ProtoAdapter.BYTES.decode(reader)); break;
          case 9: builder.primaryColor(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // An unrecognized tag, such as 10, is read with the raw adapter for its wire type and
            // stored in the Builder, so encode writes it back unchanged.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // Any field whose tag never appeared stays null in the result.
      return builder.build();
    }

    /**
     * Returns a copy in which pos is redacted by Point's own rules and every unknown field is
     * dropped. All other fields are copied unchanged.
     */
    @Override
    public Shop redact(Shop value) {
      Builder builder = value.newBuilder();
      if (builder.pos != null) builder.pos = Point.ADAPTER.redact(builder.pos);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * This is the mutable counterpart with public fields. Setters return this for chaining and
   * accept null to clear a field.
   */
  public static final class Builder extends Message.Builder<Shop, Builder> {
    public ByteString id;

    public ByteString retailerId;

    public String locality;

    public String address;

    public Point pos;

    public String iconUrl;

    public Long totalOffers;

    public ByteString localityId;

    public String primaryColor;

    public Builder() {
    }

    public Builder id(ByteString id) {
      this.id = id;
      return this;
    }

    public Builder retailerId(ByteString retailerId) {
      this.retailerId = retailerId;
      return this;
    }

    public Builder locality(String locality) {
      this.locality = locality;
      return this;
    }

    public Builder address(String address) {
      this.address = address;
      return this;
    }

    public Builder pos(Point pos) {
      this.pos = pos;
      return this;
    }

    public Builder iconUrl(String iconUrl) {
      this.iconUrl = iconUrl;
      return this;
    }

    public Builder totalOffers(Long totalOffers) {
      this.totalOffers = totalOffers;
      return this;
    }

    public Builder localityId(ByteString localityId) {
      this.localityId = localityId;
      return this;
    }

    public Builder primaryColor(String primaryColor) {
      this.primaryColor = primaryColor;
      return this;
    }

    @Override
    public Shop build() {
      // buildUnknownFields returns what addUnknownField and addUnknownFields gathered, so a
      // Builder that came from decode or newBuilder carries those bytes into the new Shop.
      return new Shop(id, retailerId, locality, address, pos, iconUrl, totalOffers, localityId, primaryColor, super.buildUnknownFields());
    }
  }
}
