/*
 * Immutable Wire protobuf message for a location record with seven optional fields, one of them a
 * repeated list of strings and one a nested Point message. Values are gathered in the mutable
 * Builder and frozen by build(), which hands them to the constructor together with any collected
 * unknown fields; newBuilder() goes the other way when a copy needs editing. The private adapter
 * converts to and from wire bytes: decode fills a Builder tag by tag, while encode and encodedSize
 * walk the fields in tag order with the same null checks. The same adapter also backs Parcelable
 * support through CREATOR.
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

public final class Location extends AndroidMessage<Location, Location.Builder> {
  /**
   * Shared codec for this type, passed to the superclass by every instance; it is declared before
   * CREATOR because static fields initialize in order and CREATOR reads it.
   */
  public static final ProtoAdapter<Location> ADAPTER = new ProtoAdapter_Location();

  /**
   * Parcelable creator that rebuilds instances from a parcel by decoding through ADAPTER.
   */
  public static final Parcelable.Creator<Location> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final ByteString DEFAULT_ID = ByteString.EMPTY;

  public static final String DEFAULT_NAME = "";

  public static final String DEFAULT_REGION = "";

  public static final String DEFAULT_SLUG = "";

  public static final Long DEFAULT_GEOID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String name;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String region;

  @WireField(
      tag = 4,
      adapter = "com.zennolix.protobuf.content.v3.web.Point#ADAPTER"
  )
  public final Point center;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> inflections;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String slug;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long geoid;

  public Location(ByteString id, String name, String region, Point center, List<String> inflections,
      String slug, Long geoid) {
    // Delegates with ByteString.EMPTY, so a message built this way has no unknown fields.
    this(id, name, region, center, inflections, slug, geoid, ByteString.EMPTY);
  }

  public Location(ByteString id, String name, String region, Point center, List<String> inflections,
      String slug, Long geoid, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.id = id;
    this.name = name;
    this.region = region;
    this.center = center;
    // Only the list is normalized here; scalar fields are stored as given, and null means "not
    // set", which encode, encodedSize and toString all skip.
    this.inflections = Internal.immutableCopyOf("inflections", inflections);
    this.slug = slug;
    this.geoid = geoid;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.id = id;
    builder.name = name;
    builder.region = region;
    builder.center = center;
    // The builder gets its own mutable list, so adding to builder.inflections leaves this
    // message's list untouched.
    builder.inflections = Internal.copyOf("inflections", inflections);
    builder.slug = slug;
    builder.geoid = geoid;
    // Carries unknown fields over, so a round trip through the builder keeps unrecognized data.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Location)) return false;
    Location o = (Location) other;
    // Unknown fields take part, so two messages with equal known fields but different unrecognized
    // bytes are not equal; inflections is compared without a null guard because the constructor
    // always assigns it.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(id, o.id)
        && Internal.equals(name, o.name)
        && Internal.equals(region, o.region)
        && Internal.equals(center, o.center)
        && inflections.equals(o.inflections)
        && Internal.equals(slug, o.slug)
        && Internal.equals(geoid, o.geoid);
  }

  @Override
  public int hashCode() {
    // Caches the result in the inherited hashCode field, with 0 meaning "not computed yet"; every
    // field is final, so the cached value stays valid, and a result that happens to be 0 is just
    // recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies the running value by 37 and adds the next field's hash, with null
      // adding 0; for example, with an unknown-field hash of 0 and only id set, the result is
      // id.hashCode() * 37^6.
      result = result * 37 + (id != null ? id.hashCode() : 0);
      result = result * 37 + (name != null ? name.hashCode() : 0);
      result = result * 37 + (region != null ? region.hashCode() : 0);
      result = result * 37 + (center != null ? center.hashCode() : 0);
      result = result * 37 + inflections.hashCode();
      result = result * 37 + (slug != null ? slug.hashCode() : 0);
      result = result * 37 + (geoid != null ? geoid.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (id != null) builder.append(", id=").append(id);
    if (name != null) builder.append(", name=").append(name);
    if (region != null) builder.append(", region=").append(region);
    if (center != null) builder.append(", center=").append(center);
    if (!inflections.isEmpty()) builder.append(", inflections=").append(inflections);
    if (slug != null) builder.append(", slug=").append(slug);
    if (geoid != null) builder.append(", geoid=").append(geoid);
    // Every part starts with ", ", and replace(0, 2, ...) swaps the first separator for the
    // prefix: a name of A alone gives ", name=A", then "Location{name=A}"; with nothing set the
    // builder is empty, replace clamps the end to the length, and the result is "Location{}".
    return builder.replace(0, 2, "Location{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Location, Builder> {
    public ByteString id;

    public String name;

    public String region;

    public Point center;

    public List<String> inflections;

    public String slug;

    public Long geoid;

    public Builder() {
      // Starts with an empty mutable list so decode can append to it directly.
      inflections = Internal.newMutableList();
    }

    public Builder id(ByteString id) {
      this.id = id;
      return this;
    }

    public Builder name(String name) {
      this.name = name;
      return this;
    }

    public Builder region(String region) {
      this.region = region;
      return this;
    }

    public Builder center(Point center) {
      this.center = center;
      return this;
    }

    public Builder inflections(List<String> inflections) {
      // Rejects null elements but stores the given list itself, not a copy, so changes to that
      // list before build() are picked up.
      Internal.checkElementsNotNull(inflections);
      this.inflections = inflections;
      return this;
    }

    public Builder slug(String slug) {
      this.slug = slug;
      return this;
    }

    public Builder geoid(Long geoid) {
      this.geoid = geoid;
      return this;
    }

    @Override
    public Location build() {
      // buildUnknownFields() gathers whatever addUnknownField or addUnknownFields put into this
      // builder.
      return new Location(id, name, region, center, inflections, slug, geoid, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Location extends ProtoAdapter<Location> {
    ProtoAdapter_Location() {
      // LENGTH_DELIMITED means that when a Location is nested in another message, it is written as
      // a length-prefixed block.
      super(FieldEncoding.LENGTH_DELIMITED, Location.class);
    }

    @Override
    public int encodedSize(Location value) {
      // Must apply exactly the same null checks as encode so the size matches the bytes written;
      // an empty inflections list adds 0, and each element is counted with its own tag.
      return (value.id != null ? ProtoAdapter.BYTES.encodedSizeWithTag(1, value.id) : 0)
          + (value.name != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.name) : 0)
          + (value.region != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.region) : 0)
          + (value.center != null ? Point.ADAPTER.encodedSizeWithTag(4, value.center) : 0)
          + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(5, value.inflections)
          + (value.slug != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.slug) : 0)
          + (value.geoid != null ? ProtoAdapter.INT64.encodedSizeWithTag(7, value.geoid) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Location value) throws IOException {
      if (value.id != null) ProtoAdapter.BYTES.encodeWithTag(writer, 1, value.id);
      if (value.name != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.name);
      if (value.region != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.region);
      if (value.center != null) Point.ADAPTER.encodeWithTag(writer, 4, value.center);
      // Writes one tag-5 entry per element and nothing for an empty list; there is no null check
      // because the list is always assigned.
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 5, value.inflections);
      if (value.slug != null) ProtoAdapter.STRING.encodeWithTag(writer, 6, value.slug);
      if (value.geoid != null) ProtoAdapter.INT64.encodeWithTag(writer, 7, value.geoid);
      // Unknown fields go out raw after the known ones, so data this class doesn't recognize
      // survives a decode and re-encode.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Location decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token marks this message's bounds and must be passed back to endMessage once all tags
      // are read.
      long token = reader.beginMessage();
      // nextTag() returns -1 at the end of the message; tags may come in any order and may repeat,
      // so for a scalar the last occurrence wins, while each tag-5 entry appends one element.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.id(ProtoAdapter.BYTES.decode(reader)); break;
          case 2: builder.name(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.region(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.center(Point.ADAPTER.decode(reader)); break;
          case 5: builder.inflections.add(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.slug(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.geoid(ProtoAdapter.INT64.decode(reader)); break;
          default: {
            // For an unrecognized tag, the value is read according to its wire encoding and kept
            // as an unknown field, not dropped.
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
    public Location redact(Location value) {
      Builder builder = value.newBuilder();
      // Only the nested center has a redaction of its own; the other fields are kept unchanged,
      // and all unknown fields are removed.
      if (builder.center != null) builder.center = Point.ADAPTER.redact(builder.center);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
