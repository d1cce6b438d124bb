/*
 * Holds one place record as a protobuf message with tags 1 to 9: a byte-string id, several
 * optional strings, a nested Point, an optional 64-bit number and two repeated lists. ADAPTER
 * turns it to and from the wire format, CREATOR lets it cross a Parcel through that adapter, and
 * Builder is the mutable form that decode fills and build() freezes. Singular fields may be null,
 * meaning not set, and each method checks for that. The two lists are always present in a built
 * message. Unknown tags read during decode are kept and written back on encode.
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

public final class Location extends AndroidMessage<Location, Location.Builder> {
  /**
   * Declared before CREATOR because static fields initialise in order and CREATOR is built from
   * this adapter.
   */
  public static final ProtoAdapter<Location> ADAPTER = new ProtoAdapter_Location();

  public static final Parcelable.Creator<Location> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Unset singular fields are stored as null rather than as these values, and the size and encode
   * code below skips them.
   */
  public static final ByteString DEFAULT_ID = ByteString.EMPTY;

  public static final String DEFAULT_NAME = "";

  public static final String DEFAULT_REGION = "";

  public static final String DEFAULT_SLUG = "";

  public static final String DEFAULT_SHAREURL = "";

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

  /**
   * A nested message, encoded as a length-delimited field through Point's own adapter, which
   * redact also uses.
   */
  @WireField(
      tag = 4,
      adapter = "com.zennolix.protobuf.content.v3.mobile.Point#ADAPTER"
  )
  public final Point center;

  /**
   * Each string is written as its own tag-5 field, so an empty list encodes as nothing.
   */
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
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String shareUrl;

  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long geoid;

  /**
   * Each value is written as a separate tag-9 varint field, and decode appends one element per
   * occurrence, keeping the arrival order. Under protobuf varint rules a negative value takes ten
   * bytes.
   */
  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      label = WireField.Label.REPEATED
  )
  public final List<Long> yandexPathArray;

  public Location(ByteString id, String name, String region, Point center, List<String> inflections, String slug, String shareUrl, Long geoid, List<Long> yandexPathArray) {
    this(id, name, region, center, inflections, slug, shareUrl, geoid, yandexPathArray, ByteString.EMPTY);
  }

  /**
   * Singular and nested values are stored as given, nulls included, while both lists are copied
   * into immutable lists so the caller's later changes do not reach this message.
   */
  public Location(ByteString id, String name, String region, Point center, List<String> inflections, String slug, String shareUrl, Long geoid, List<Long> yandexPathArray, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.id = id;
    this.name = name;
    this.region = region;
    this.center = center;
    this.inflections = Internal.immutableCopyOf("inflections", inflections);
    this.slug = slug;
    this.shareUrl = shareUrl;
    this.geoid = geoid;
    this.yandexPathArray = Internal.immutableCopyOf("yandexPathArray", yandexPathArray);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // Singular values are handed to the builder as they are. Only the two lists get mutable
    // copies, so edits to the builder's lists leave this message unchanged.
    builder.id = id;
    builder.name = name;
    builder.region = region;
    builder.center = center;
    builder.inflections = Internal.copyOf("inflections", inflections);
    builder.slug = slug;
    builder.shareUrl = shareUrl;
    builder.geoid = geoid;
    builder.yandexPathArray = Internal.copyOf("yandexPathArray", yandexPathArray);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Location)) return false;
    Location o = (Location) other;
    // Internal.equals treats two nulls as equal, so a field unset on both sides matches. A field
    // unset on one side and set on the other does not match, even when the set value equals its
    // default constant.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(id, o.id)
        && Internal.equals(name, o.name)
        && Internal.equals(region, o.region)
        && Internal.equals(center, o.center)
        && inflections.equals(o.inflections)
        && Internal.equals(slug, o.slug)
        && Internal.equals(shareUrl, o.shareUrl)
        && Internal.equals(geoid, o.geoid)
        && yandexPathArray.equals(o.yandexPathArray);
  }

  @Override
  public int hashCode() {
    // Each step multiplies by 37 and adds the next field's hash, with a null field adding 0. The
    // total is cached in the inherited field, where 0 means not yet computed.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (id != null ? id.hashCode() : 0);
      result = result * 37 + (name != null ? name.hashCode() : 0);
      result = result * 37 + (region != null ? region.hashCode() : 0);
      result = result * 37 + (center != null ? center.hashCode() : 0);
      result = result * 37 + inflections.hashCode();
      result = result * 37 + (slug != null ? slug.hashCode() : 0);
      result = result * 37 + (shareUrl != null ? shareUrl.hashCode() : 0);
      result = result * 37 + (geoid != null ? geoid.hashCode() : 0);
      result = result * 37 + yandexPathArray.hashCode();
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
    if (shareUrl != null) builder.append(", shareUrl=").append(shareUrl);
    if (geoid != null) builder.append(", geoid=").append(geoid);
    if (!yandexPathArray.isEmpty()) builder.append(", yandexPathArray=").append(yandexPathArray);
    // Only set fields and non-empty lists appear. For a location with just name "A" the text is
    // "Location{name=A}", because replace swaps the leading ", " for the prefix.
    return builder.replace(0, 2, "Location{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Location, Builder> {
    public ByteString id;

    public String name;

    public String region;

    public Point center;

    public List<String> inflections;

    public String slug;

    public String shareUrl;

    public Long geoid;

    public List<Long> yandexPathArray;

    public Builder() {
      inflections = Internal.newMutableList();
      yandexPathArray = Internal.newMutableList();
    }

    /**
     * The singular setters accept null, which clears the field so that encode skips it.
     */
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

    /**
     * The list is stored by reference with null elements rejected; build() later takes the
     * immutable copy.
     */
    public Builder inflections(List<String> inflections) {
      Internal.checkElementsNotNull(inflections);
      this.inflections = inflections;
      return this;
    }

    public Builder slug(String slug) {
      this.slug = slug;
      return this;
    }

    public Builder shareUrl(String shareUrl) {
      this.shareUrl = shareUrl;
      return this;
    }

    public Builder geoid(Long geoid) {
      this.geoid = geoid;
      return this;
    }

    public Builder yandexPathArray(List<Long> yandexPathArray) {
      Internal.checkElementsNotNull(yandexPathArray);
      this.yandexPathArray = yandexPathArray;
      return this;
    }

    @Override
    public Location build() {
      // The builder's lists are passed by reference, and the constructor makes the immutable
      // copies.
      return new Location(id, name, region, center, inflections, slug, shareUrl, geoid, yandexPathArray, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Location extends ProtoAdapter<Location> {
    ProtoAdapter_Location() {
      super(FieldEncoding.LENGTH_DELIMITED, Location.class);
    }

    @Override
    public int encodedSize(Location value) {
      // Must match encode byte for byte. A null singular field adds 0 here, just as encode writes
      // nothing for it, and an empty list also adds 0.
      return (value.id != null ? ProtoAdapter.BYTES.encodedSizeWithTag(1, value.id) : 0)
          + (value.name != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.name) : 0)
          + (value.region != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.region) : 0)
          + (value.center != null ? Point.ADAPTER.encodedSizeWithTag(4, value.center) : 0)
          + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(5, value.inflections)
          + (value.slug != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.slug) : 0)
          + (value.shareUrl != null ? ProtoAdapter.STRING.encodedSizeWithTag(7, value.shareUrl) : 0)
          + (value.geoid != null ? ProtoAdapter.INT64.encodedSizeWithTag(8, value.geoid) : 0)
          + ProtoAdapter.INT64.asRepeated().encodedSizeWithTag(9, value.yandexPathArray)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Location value) throws IOException {
      // Fields go out in tag order, with center as a length-delimited block sized by
      // Point.ADAPTER, and the preserved unknown bytes come last.
      if (value.id != null) ProtoAdapter.BYTES.encodeWithTag(writer, 1, value.id);
      if (value.name != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.name);
      if (value.region != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.region);
      if (value.center != null) Point.ADAPTER.encodeWithTag(writer, 4, value.center);
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 5, value.inflections);
      if (value.slug != null) ProtoAdapter.STRING.encodeWithTag(writer, 6, value.slug);
      if (value.shareUrl != null) ProtoAdapter.STRING.encodeWithTag(writer, 7, value.shareUrl);
      if (value.geoid != null) ProtoAdapter.INT64.encodeWithTag(writer, 8, value.geoid);
      ProtoAdapter.INT64.asRepeated().encodeWithTag(writer, 9, value.yandexPathArray);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Location decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token must be passed to endMessage so the reader can check that exactly this message's
      // bytes were consumed.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A repeated singular tag overwrites the earlier value: if tag 2 arrives as "a" and then
          // "b", name ends as "b". Tags 5 and 9 append instead.
          case 1: builder.id(ProtoAdapter.BYTES.decode(reader)); break;
          case 2: builder.name(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.region(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.center(Point.ADAPTER.decode(reader)); break;
          case 5: builder.inflections.add(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.slug(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.shareUrl(ProtoAdapter.STRING.decode(reader)); break;
          case 8: builder.geoid(ProtoAdapter.INT64.decode(reader)); break;
          case 9: builder.yandexPathArray.add(ProtoAdapter.INT64.decode(reader)); break;
          default: {
            // An unknown tag is read raw for its wire type and stored, so encode can write it back
            // unchanged.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public Location redact(Location value) {
      Builder builder = value.newBuilder();
      // The nested center is redacted by its own adapter only when it is set, and a null center
      // stays null. Every other known field is copied unchanged, and only the unknown fields are
      // dropped.
      if (builder.center != null) builder.center = Point.ADAPTER.redact(builder.center);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
