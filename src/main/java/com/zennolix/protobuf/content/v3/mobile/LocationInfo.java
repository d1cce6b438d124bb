/*
 * Defines an immutable protobuf message on the Wire runtime. It holds an optional location,
 * repeated retailers, shops and catalogs, and an optional unsigned 64-bit radius. Instances come
 * from the constructor or the nested Builder. The private adapter writes them as wire bytes and
 * reads them back by filling a fresh Builder field by field and calling build() at the end. Tags
 * the adapter does not know are kept as unknown fields, written back after the known ones, and
 * included in equality and hashing.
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

public final class LocationInfo extends AndroidMessage<LocationInfo, LocationInfo.Builder> {
  /**
   * ADAPTER must stay declared above CREATOR: static fields initialise in text order, so CREATOR
   * reads ADAPTER while it is being built and would otherwise receive null.
   */
  public static final ProtoAdapter<LocationInfo> ADAPTER = new ProtoAdapter_LocationInfo();

  /**
   * Parcelling goes through ADAPTER, so a parcelled instance carries the same bytes as its
   * protobuf encoding.
   */
  public static final Parcelable.Creator<LocationInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final Long DEFAULT_RADIUS = 0L;

  /**
   * Singular message field: null means absent, and the adapter then writes nothing for tag 1.
   */
  @WireField(
      tag = 1,
      adapter = "com.zennolix.protobuf.content.v3.mobile.Location#ADAPTER"
  )
  public final Location location;

  /**
   * Repeated fields are never null once constructed; an empty list means no entries and encodes to
   * zero bytes.
   */
  @WireField(
      tag = 2,
      adapter = "com.zennolix.protobuf.content.v3.mobile.Retailer#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Retailer> retailers;

  @WireField(
      tag = 3,
      adapter = "com.zennolix.protobuf.content.v3.mobile.Shop#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Shop> shops;

  @WireField(
      tag = 4,
      adapter = "com.zennolix.protobuf.content.v3.mobile.Catalog#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Catalog> catalogs;

  /**
   * Encoded as a uint64 varint, so the byte count grows with the value; null means absent and
   * nothing is written for tag 5.
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long radius;

  public LocationInfo(Location location, List<Retailer> retailers, List<Shop> shops,
      List<Catalog> catalogs, Long radius) {
    this(location, retailers, shops, catalogs, radius, ByteString.EMPTY);
  }

  public LocationInfo(Location location, List<Retailer> retailers, List<Shop> shops,
      List<Catalog> catalogs, Long radius, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.location = location;
    // Internal.immutableCopyOf fails on a null list, naming the field in the error, and stores a
    // read-only list so the message cannot be altered after construction.
    this.retailers = Internal.immutableCopyOf("retailers", retailers);
    this.shops = Internal.immutableCopyOf("shops", shops);
    this.catalogs = Internal.immutableCopyOf("catalogs", catalogs);
    this.radius = radius;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.location = location;
    // The message's own lists are read-only, so the builder gets mutable lists from
    // Internal.copyOf; additions to the builder then stay out of this message.
    builder.retailers = Internal.copyOf("retailers", retailers);
    builder.shops = Internal.copyOf("shops", shops);
    builder.catalogs = Internal.copyOf("catalogs", catalogs);
    builder.radius = radius;
    // Carrying unknown fields over means newBuilder().build() keeps bytes this class could not
    // interpret.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof LocationInfo)) return false;
    LocationInfo o = (LocationInfo) other;
    // Unknown fields take part in the comparison, so two messages with equal known fields but
    // different unknown bytes are unequal; Internal.equals lets location or radius be null on
    // either side.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(location, o.location)
        && retailers.equals(o.retailers)
        && shops.equals(o.shops)
        && catalogs.equals(o.catalogs)
        && Internal.equals(radius, o.radius);
  }

  @Override
  public int hashCode() {
    // The hashCode field from the Message base caches the result, which holds because every field
    // is final; 0 marks "not yet computed", so a hash that truly works out to 0 is recomputed on
    // each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (location != null ? location.hashCode() : 0);
      result = result * 37 + retailers.hashCode();
      result = result * 37 + shops.hashCode();
      result = result * 37 + catalogs.hashCode();
      result = result * 37 + (radius != null ? radius.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (location != null) builder.append(", location=").append(location);
    if (!retailers.isEmpty()) builder.append(", retailers=").append(retailers);
    if (!shops.isEmpty()) builder.append(", shops=").append(shops);
    if (!catalogs.isEmpty()) builder.append(", catalogs=").append(catalogs);
    if (radius != null) builder.append(", radius=").append(radius);
    // Each present field adds a leading ", " that replace(0, 2, ...) swaps for the class name.
    // With only radius 5 set, ", radius=5" becomes "LocationInfo{radius=5}". With nothing set,
    // replace clamps to the empty buffer and gives "LocationInfo{}".
    return builder.replace(0, 2, "LocationInfo{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<LocationInfo, Builder> {
    public Location location;

    public List<Retailer> retailers;

    public List<Shop> shops;

    public List<Catalog> catalogs;

    public Long radius;

    /**
     * Lists start empty and mutable because decode appends to them directly with add().
     */
    public Builder() {
      retailers = Internal.newMutableList();
      shops = Internal.newMutableList();
      catalogs = Internal.newMutableList();
    }

    public Builder location(Location location) {
      this.location = location;
      return this;
    }

    /**
     * checkElementsNotNull rejects null elements. The caller's list is then kept as is, so changes
     * made to it before build() show up in the built message.
     */
    public Builder retailers(List<Retailer> retailers) {
      Internal.checkElementsNotNull(retailers);
      this.retailers = retailers;
      return this;
    }

    public Builder shops(List<Shop> shops) {
      Internal.checkElementsNotNull(shops);
      this.shops = shops;
      return this;
    }

    public Builder catalogs(List<Catalog> catalogs) {
      Internal.checkElementsNotNull(catalogs);
      this.catalogs = catalogs;
      return this;
    }

    public Builder radius(Long radius) {
      this.radius = radius;
      return this;
    }

    @Override
    public LocationInfo build() {
      // buildUnknownFields gathers whatever addUnknownField and addUnknownFields recorded,
      // including tags skipped by decode.
      return new LocationInfo(location, retailers, shops, catalogs, radius, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_LocationInfo extends ProtoAdapter<LocationInfo> {
    ProtoAdapter_LocationInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, LocationInfo.class);
    }

    @Override
    public int encodedSize(LocationInfo value) {
      // Must equal exactly the bytes encode writes, because the result becomes the length prefix
      // when this message is nested. Example: with only radius 300 set, the tag-5 varint key is 1
      // byte and 300 as a varint is 2 bytes, giving 3.
      return (value.location != null ? Location.ADAPTER.encodedSizeWithTag(1, value.location) : 0)
          + Retailer.ADAPTER.asRepeated().encodedSizeWithTag(2, value.retailers)
          + Shop.ADAPTER.asRepeated().encodedSizeWithTag(3, value.shops)
          + Catalog.ADAPTER.asRepeated().encodedSizeWithTag(4, value.catalogs)
          + (value.radius != null ? ProtoAdapter.UINT64.encodedSizeWithTag(5, value.radius) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, LocationInfo value) throws IOException {
      // Fields go out in tag order and null singular fields are skipped. Unknown bytes are
      // appended raw at the end, so a decode-then-encode round trip keeps them.
      if (value.location != null) Location.ADAPTER.encodeWithTag(writer, 1, value.location);
      Retailer.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.retailers);
      Shop.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.shops);
      Catalog.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.catalogs);
      if (value.radius != null) ProtoAdapter.UINT64.encodeWithTag(writer, 5, value.radius);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public LocationInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // beginMessage and endMessage bracket this message's bytes, and the token pairs the two
      // calls. Meanwhile nextTag returns -1 when this message's region ends rather than at the end
      // of the whole input.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A second tag 1 replaces the earlier location. Tags 2 to 4 append one element per
          // occurrence, so list order follows wire order.
          case 1: builder.location(Location.ADAPTER.decode(reader)); break;
          case 2: builder.retailers.add(Retailer.ADAPTER.decode(reader)); break;
          case 3: builder.shops.add(Shop.ADAPTER.decode(reader)); break;
          case 4: builder.catalogs.add(Catalog.ADAPTER.decode(reader)); break;
          case 5: builder.radius(ProtoAdapter.UINT64.decode(reader)); break;
          default: {
            // The wire type is read from the stream, letting the unknown value be skipped
            // correctly and stored for re-encoding.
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
    public LocationInfo redact(LocationInfo value) {
      Builder builder = value.newBuilder();
      // Nested messages are redacted through their own adapters, and location only when present.
      // radius passes through unchanged, and unknown fields are dropped because their content
      // cannot be inspected.
      if (builder.location != null) builder.location = Location.ADAPTER.redact(builder.location);
      Internal.redactElements(builder.retailers, Retailer.ADAPTER);
      Internal.redactElements(builder.shops, Shop.ADAPTER);
      Internal.redactElements(builder.catalogs, Catalog.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
