/*
 * Groups four repeated lists into one immutable Wire message: shops (tag 1), pins (tag 2),
 * clusters (tag 3) and localities (tag 4), the last holding Location messages. Construction runs
 * through the constructor or Builder. The private adapter writes each list in tag order and
 * decodes by appending one element per occurrence of its tag. Unrecognised tags are kept as
 * unknown fields, and because no field is singular an empty message has only empty lists, never
 * nulls.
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

/**
 * Inside this package the simple name Map resolves to this message. Code here that needs
 * java.util.Map must name it fully or import it explicitly.
 */
public final class Map extends AndroidMessage<Map, Map.Builder> {
  public static final ProtoAdapter<Map> ADAPTER = new ProtoAdapter_Map();

  public static final Parcelable.Creator<Map> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Every field is repeated: an absent field is an empty list, and an empty list writes no bytes.
   */
  @WireField(
      tag = 1,
      adapter = "com.zennolix.protobuf.content.v3.mobile.Shop#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Shop> shops;

  @WireField(
      tag = 2,
      adapter = "com.zennolix.protobuf.content.v3.mobile.Pin#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Pin> pins;

  @WireField(
      tag = 3,
      adapter = "com.zennolix.protobuf.content.v3.mobile.Cluster#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Cluster> clusters;

  /**
   * Holds Location messages, decoded from tag 4 with the Location adapter.
   */
  @WireField(
      tag = 4,
      adapter = "com.zennolix.protobuf.content.v3.mobile.Location#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Location> localities;

  public Map(List<Shop> shops, List<Pin> pins, List<Cluster> clusters, List<Location> localities) {
    this(shops, pins, clusters, localities, ByteString.EMPTY);
  }

  public Map(List<Shop> shops, List<Pin> pins, List<Cluster> clusters, List<Location> localities,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // Each list goes through Internal.immutableCopyOf, which rejects null and leaves the message
    // with read-only lists.
    this.shops = Internal.immutableCopyOf("shops", shops);
    this.pins = Internal.immutableCopyOf("pins", pins);
    this.clusters = Internal.immutableCopyOf("clusters", clusters);
    this.localities = Internal.immutableCopyOf("localities", localities);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // The builder needs mutable lists, so each field is copied with Internal.copyOf rather than
    // shared.
    builder.shops = Internal.copyOf("shops", shops);
    builder.pins = Internal.copyOf("pins", pins);
    builder.clusters = Internal.copyOf("clusters", clusters);
    builder.localities = Internal.copyOf("localities", localities);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Map)) return false;
    Map o = (Map) other;
    // Order inside each list matters for equality, and so do the unknown bytes.
    return unknownFields().equals(o.unknownFields())
        && shops.equals(o.shops)
        && pins.equals(o.pins)
        && clusters.equals(o.clusters)
        && localities.equals(o.localities);
  }

  @Override
  public int hashCode() {
    // Caches the hash in the inherited field once computed. A result of 0 looks uncomputed and is
    // recalculated each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + shops.hashCode();
      result = result * 37 + pins.hashCode();
      result = result * 37 + clusters.hashCode();
      result = result * 37 + localities.hashCode();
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
    if (!localities.isEmpty()) builder.append(", localities=").append(localities);
    // Only non-empty lists are printed. With only pins set the output is "Map{pins=[...]}", and
    // with all four empty it is "Map{}".
    return builder.replace(0, 2, "Map{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Map, Builder> {
    public List<Shop> shops;

    public List<Pin> pins;

    public List<Cluster> clusters;

    public List<Location> localities;

    /**
     * The lists start empty and mutable so that decode can call add() on them without null checks.
     */
    public Builder() {
      shops = Internal.newMutableList();
      pins = Internal.newMutableList();
      clusters = Internal.newMutableList();
      localities = Internal.newMutableList();
    }

    /**
     * Rejects null elements but keeps the caller's list itself, so the builder and caller share it
     * until build().
     */
    public Builder shops(List<Shop> shops) {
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

    public Builder localities(List<Location> localities) {
      Internal.checkElementsNotNull(localities);
      this.localities = localities;
      return this;
    }

    @Override
    public Map build() {
      // build() passes the lists through the constructor, which produces the read-only lists the
      // message keeps.
      return new Map(shops, pins, clusters, localities, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Map extends ProtoAdapter<Map> {
    ProtoAdapter_Map() {
      super(FieldEncoding.LENGTH_DELIMITED, Map.class);
    }

    @Override
    public int encodedSize(Map value) {
      // Must match what encode writes, because it becomes the length prefix when this message is
      // nested. Example: two shops each encoding to 10 bytes cost 1 key byte + 1 length byte + 10,
      // so 24 in total.
      return Shop.ADAPTER.asRepeated().encodedSizeWithTag(1, value.shops)
          + Pin.ADAPTER.asRepeated().encodedSizeWithTag(2, value.pins)
          + Cluster.ADAPTER.asRepeated().encodedSizeWithTag(3, value.clusters)
          + Location.ADAPTER.asRepeated().encodedSizeWithTag(4, value.localities)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Map value) throws IOException {
      // Lists are written in tag order with elements in list order, then the unknown bytes are
      // appended unchanged.
      Shop.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.shops);
      Pin.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.pins);
      Cluster.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.clusters);
      Location.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.localities);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Map decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's region set up by beginMessage, not at the
      // end of the whole input.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.shops.add(Shop.ADAPTER.decode(reader)); break;
          case 2: builder.pins.add(Pin.ADAPTER.decode(reader)); break;
          case 3: builder.clusters.add(Cluster.ADAPTER.decode(reader)); break;
          // Each tag appends one element, so repeated occurrences build the list in wire order.
          case 4: builder.localities.add(Location.ADAPTER.decode(reader)); break;
          default: {
            // Unknown tags are decoded by wire type and stored so re-encoding keeps them.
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
    public Map redact(Map value) {
      // Redaction runs element by element through each nested adapter on a fresh builder. The
      // original message is left untouched, and unknown fields are cleared because their content
      // cannot be redacted.
      Builder builder = value.newBuilder();
      Internal.redactElements(builder.shops, Shop.ADAPTER);
      Internal.redactElements(builder.pins, Pin.ADAPTER);
      Internal.redactElements(builder.clusters, Cluster.ADAPTER);
      Internal.redactElements(builder.localities, Location.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
