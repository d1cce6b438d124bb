/*
 * Wire protobuf message grouping three independent repeated lists, of Shop, Pin and Cluster
 * messages, under tags 1, 2 and 3. The Builder collects the lists and build() freezes them with
 * any unknown fields; newBuilder() gives back editable copies. The adapter writes all shops, then
 * all pins, then all clusters, then the unknown bytes, and decoding accepts the entries
 * interleaved, appending each to its own list. The order within each list survives a round trip,
 * but any interleaving across lists does not.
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
import java.util.List;

import okio.ByteString;

public final class MapTile extends AndroidMessage<MapTile, MapTile.Builder> {
  public static final ProtoAdapter<MapTile> ADAPTER = new ProtoAdapter_MapTile();

  public static final Parcelable.Creator<MapTile> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.zennolix.protobuf.content.v3.web.Shop#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Shop> shops;

  @WireField(
      tag = 2,
      adapter = "com.zennolix.protobuf.content.v3.web.Pin#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Pin> pins;

  @WireField(
      tag = 3,
      adapter = "com.zennolix.protobuf.content.v3.web.Cluster#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Cluster> clusters;

  public MapTile(List<Shop> shops, List<Pin> pins, List<Cluster> clusters) {
    this(shops, pins, clusters, ByteString.EMPTY);
  }

  public MapTile(List<Shop> shops, List<Pin> pins, List<Cluster> clusters, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // All three lists are normalized here, which is why equals, hashCode and toString use them
    // with no null checks.
    this.shops = Internal.immutableCopyOf("shops", shops);
    this.pins = Internal.immutableCopyOf("pins", pins);
    this.clusters = Internal.immutableCopyOf("clusters", clusters);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // Each list is copied separately, so a builder edit to one list never touches this message.
    builder.shops = Internal.copyOf("shops", shops);
    builder.pins = Internal.copyOf("pins", pins);
    builder.clusters = Internal.copyOf("clusters", clusters);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof MapTile)) return false;
    MapTile o = (MapTile) other;
    // The lists are compared element by element in order, so the same pins in a different order
    // make two tiles unequal.
    return unknownFields().equals(o.unknownFields())
        && shops.equals(o.shops)
        && pins.equals(o.pins)
        && clusters.equals(o.clusters);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // The lists fold in as shops, then pins, then clusters, each multiplied by 37; with all
      // lists empty and no unknown fields, each empty list hashes to 1, giving ((0 * 37 + 1) * 37
      // + 1) * 37 + 1 = 1407.
      result = result * 37 + shops.hashCode();
      result = result * 37 + pins.hashCode();
      result = result * 37 + clusters.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (!shops.isEmpty()) builder.append(", shops=").append(shops);
    if (!pins.isEmpty()) builder.append(", pins=").append(pins);
    if (!clusters.isEmpty()) builder.append(", clusters=").append(clusters);
    // Only non-empty lists are printed; if all three are empty, the empty builder becomes
    // "MapTile{}".
    return builder.replace(0, 2, "MapTile{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<MapTile, Builder> {
    public List<Shop> shops;

    public List<Pin> pins;

    public List<Cluster> clusters;

    /**
     * Each list starts empty and mutable so decode can append entries as they arrive.
     */
    public Builder() {
      shops = Internal.newMutableList();
      pins = Internal.newMutableList();
      clusters = Internal.newMutableList();
    }

    public Builder shops(List<Shop> shops) {
      // Null elements are rejected; the list is kept by reference, not copied, until build().
      Internal.checkElementsNotNull(shops);
      this.shops = shops;
      return this;
    }

    public Builder pins(List<Pin> pins) {
      Internal.checkElementsNotNull(pins);
      this.pins = pins;
      return this;
    }

    public Builder clusters(List<Cluster> clusters) {
      Internal.checkElementsNotNull(clusters);
      this.clusters = clusters;
      return this;
    }

    @Override
    public MapTile build() {
      return new MapTile(shops, pins, clusters, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_MapTile extends ProtoAdapter<MapTile> {
    ProtoAdapter_MapTile() {
      super(FieldEncoding.LENGTH_DELIMITED, MapTile.class);
    }

    @Override
    public int encodedSize(MapTile value) {
      // Each repeated adapter counts one tag and length prefix per element, so empty lists add
      // nothing; this must stay in step with encode.
      return Shop.ADAPTER.asRepeated().encodedSizeWithTag(1, value.shops)
          + Pin.ADAPTER.asRepeated().encodedSizeWithTag(2, value.pins)
          + Cluster.ADAPTER.asRepeated().encodedSizeWithTag(3, value.clusters)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, MapTile value) throws IOException {
      // Encoding groups the lists by tag, so a decoder sees all shops first even if the source
      // bytes had them mixed with pins.
      Shop.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.shops);
      Pin.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.pins);
      Cluster.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.clusters);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public MapTile decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Each entry decodes one nested message and appends it to the list for its tag, so tags
          // 1 to 3 may arrive in any mix.
          case 1: builder.shops.add(Shop.ADAPTER.decode(reader)); break;
          case 2: builder.pins.add(Pin.ADAPTER.decode(reader)); break;
          case 3: builder.clusters.add(Cluster.ADAPTER.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            // The value is read by its wire encoding so the reader moves past it, and the builder
            // keeps it as an unknown field that encode writes back.
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public MapTile redact(MapTile value) {
      Builder builder = value.newBuilder();
      // Each element is swapped in place for its redacted form from its own adapter, and then this
      // message's unknown fields are cleared.
      Internal.redactElements(builder.shops, Shop.ADAPTER);
      Internal.redactElements(builder.pins, Pin.ADAPTER);
      Internal.redactElements(builder.clusters, Cluster.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
