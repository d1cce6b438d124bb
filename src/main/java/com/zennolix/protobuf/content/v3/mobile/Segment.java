/*
 * Holds one immutable record of nine optional fields and converts it to and from the protobuf wire
 * format through the Wire runtime. The fields are two byte strings, three texts, two unsigned
 * 64-bit numbers, one unsigned 32-bit number and a flag. Values are collected in the nested
 * Builder, either by callers or by the adapter's decode loop, and build() passes them with any
 * unknown fields to the ten-argument constructor. The adapter writes each non-null field under its
 * tag and then appends the preserved unknown bytes, so a decode followed by an encode keeps fields
 * this class does not declare.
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

import okio.ByteString;

public final class Segment extends AndroidMessage<Segment, Segment.Builder> {
  /**
   * Declared before CREATOR because static fields initialise in textual order and newCreator reads
   * ADAPTER; swapping the two would hand it a null adapter.
   */
  public static final ProtoAdapter<Segment> ADAPTER = new ProtoAdapter_Segment();

  /**
   * Lets the message be passed through an Android Parcel, using ADAPTER to produce and read the
   * parcelled bytes.
   */
  public static final Parcelable.Creator<Segment> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * The DEFAULT_ constants are never applied by the constructors or the Builder: an unset field
   * stays null, so a caller that wants the default for a null field has to substitute the matching
   * constant itself.
   */
  public static final ByteString DEFAULT_ID = ByteString.EMPTY;

  public static final ByteString DEFAULT_PARENTID = ByteString.EMPTY;

  public static final String DEFAULT_TITLE = "";

  public static final String DEFAULT_ICONURL = "";

  public static final Long DEFAULT_LEVEL = 0L;

  public static final Long DEFAULT_ORDERNUM = 0L;

  public static final Integer DEFAULT_AGERATING = 0;

  public static final String DEFAULT_SLUG = "";

  public static final Boolean DEFAULT_ACTIVE = false;

  /**
   * Each field is a nullable reference; null means not set and makes encode, encodedSize, toString
   * and hashCode skip the field.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString parentId;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String title;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String iconUrl;

  /**
   * Unsigned 64-bit on the wire but held in a signed Long, so a wire value at or above 2^63
   * appears here as negative; ordernum behaves the same way.
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long level;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long ordernum;

  /**
   * Unsigned 32-bit on the wire held in a signed Integer, so a value at or above 2^31 reads as
   * negative.
   */
  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer ageRating;

  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String slug;

  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean active;

  /**
   * Same as the full constructor with no unknown fields.
   */
  public Segment(ByteString id, ByteString parentId, String title, String iconUrl, Long level, Long ordernum, Integer ageRating, String slug, Boolean active) {
    this(id, parentId, title, iconUrl, level, ordernum, ageRating, slug, active, ByteString.EMPTY);
  }

  /**
   * Stores every argument as given, with no null checks and no defaults; the base class keeps
   * unknownFields, which encode writes after the declared fields.
   */
  public Segment(ByteString id, ByteString parentId, String title, String iconUrl, Long level, Long ordernum, Integer ageRating, String slug, Boolean active, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.id = id;
    this.parentId = parentId;
    this.title = title;
    this.iconUrl = iconUrl;
    this.level = level;
    this.ordernum = ordernum;
    this.ageRating = ageRating;
    this.slug = slug;
    this.active = active;
  }

  /**
   * Copies references into a fresh Builder, unknown fields included, so later builder changes
   * never touch this instance; the copied values are immutable ByteString, String and boxed types.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.id = id;
    builder.parentId = parentId;
    builder.title = title;
    builder.iconUrl = iconUrl;
    builder.level = level;
    builder.ordernum = ordernum;
    builder.ageRating = ageRating;
    builder.slug = slug;
    builder.active = active;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Unknown fields take part in equality, so two decoded messages with identical declared fields
   * but different extra bytes compare unequal; Internal.equals treats two nulls as equal.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Segment)) return false;
    Segment o = (Segment) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(id, o.id)
        && Internal.equals(parentId, o.parentId)
        && Internal.equals(title, o.title)
        && Internal.equals(iconUrl, o.iconUrl)
        && Internal.equals(level, o.level)
        && Internal.equals(ordernum, o.ordernum)
        && Internal.equals(ageRating, o.ageRating)
        && Internal.equals(slug, o.slug)
        && Internal.equals(active, o.active);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // The result is cached in the inherited hashCode field, where 0 means not yet computed; a
    // message whose hash works out to exactly 0 is recomputed on each call and yields the same
    // value, since no field can change.
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 and adds the next field's hash, or 0 for null, in declaration
      // order, so the order here must match for the hash to stay stable.
      result = result * 37 + (id != null ? id.hashCode() : 0);
      result = result * 37 + (parentId != null ? parentId.hashCode() : 0);
      result = result * 37 + (title != null ? title.hashCode() : 0);
      result = result * 37 + (iconUrl != null ? iconUrl.hashCode() : 0);
      result = result * 37 + (level != null ? level.hashCode() : 0);
      result = result * 37 + (ordernum != null ? ordernum.hashCode() : 0);
      result = result * 37 + (ageRating != null ? ageRating.hashCode() : 0);
      result = result * 37 + (slug != null ? slug.hashCode() : 0);
      result = result * 37 + (active != null ? active.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (id != null) builder.append(", id=").append(id);
    if (parentId != null) builder.append(", parentId=").append(parentId);
    if (title != null) builder.append(", title=").append(title);
    if (iconUrl != null) builder.append(", iconUrl=").append(iconUrl);
    if (level != null) builder.append(", level=").append(level);
    if (ordernum != null) builder.append(", ordernum=").append(ordernum);
    if (ageRating != null) builder.append(", ageRating=").append(ageRating);
    if (slug != null) builder.append(", slug=").append(slug);
    if (active != null) builder.append(", active=").append(active);
    // Each present field was prefixed with ", ", and the first two characters are then replaced by
    // the type name: with only title "a" set, ", title=a" becomes "Segment{title=a}". With all
    // fields null the buffer is empty, replace clamps its end to 0, and the result is "Segment{}".
    return builder.replace(0, 2, "Segment{").append('}').toString();
  }

  /**
   * A mutable, unsynchronised accumulator whose setters overwrite without validation and return
   * the builder for chaining; newBuilder assigns the public fields directly.
   */
  public static final class Builder extends Message.Builder<Segment, Builder> {
    public ByteString id;

    public ByteString parentId;

    public String title;

    public String iconUrl;

    public Long level;

    public Long ordernum;

    public Integer ageRating;

    public String slug;

    public Boolean active;

    public Builder() {
    }

    public Builder id(ByteString id) {
      this.id = id;
      return this;
    }

    public Builder parentId(ByteString parentId) {
      this.parentId = parentId;
      return this;
    }

    public Builder title(String title) {
      this.title = title;
      return this;
    }

    public Builder iconUrl(String iconUrl) {
      this.iconUrl = iconUrl;
      return this;
    }

    public Builder level(Long level) {
      this.level = level;
      return this;
    }

    public Builder ordernum(Long ordernum) {
      this.ordernum = ordernum;
      return this;
    }

    public Builder ageRating(Integer ageRating) {
      this.ageRating = ageRating;
      return this;
    }

    public Builder slug(String slug) {
      this.slug = slug;
      return this;
    }

    public Builder active(Boolean active) {
      this.active = active;
      return this;
    }

    /**
     * Creates a new immutable Segment on each call, so one builder can yield several messages;
     * buildUnknownFields gathers what addUnknownField or addUnknownFields collected.
     */
    @Override
    public Segment build() {
      return new Segment(id, parentId, title, iconUrl, level, ordernum, ageRating, slug, active, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Segment extends ProtoAdapter<Segment> {
    ProtoAdapter_Segment() {
      // LENGTH_DELIMITED because an embedded Segment is written as a length-prefixed block inside
      // its parent message.
      super(FieldEncoding.LENGTH_DELIMITED, Segment.class);
    }

    @Override
    public int encodedSize(Segment value) {
      // Must match encode byte for byte. Each non-null field adds its tag key plus its payload:
      // title "ab" under tag 3 costs 1 key byte, 1 length byte and 2 data bytes, 4 in all, and
      // active under tag 9 costs 2. Unknown fields add their raw length.
      return (value.id != null ? ProtoAdapter.BYTES.encodedSizeWithTag(1, value.id) : 0)
          + (value.parentId != null ? ProtoAdapter.BYTES.encodedSizeWithTag(2, value.parentId) : 0)
          + (value.title != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.title) : 0)
          + (value.iconUrl != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.iconUrl) : 0)
          + (value.level != null ? ProtoAdapter.UINT64.encodedSizeWithTag(5, value.level) : 0)
          + (value.ordernum != null ? ProtoAdapter.UINT64.encodedSizeWithTag(6, value.ordernum) : 0)
          + (value.ageRating != null ? ProtoAdapter.UINT32.encodedSizeWithTag(7, value.ageRating) : 0)
          + (value.slug != null ? ProtoAdapter.STRING.encodedSizeWithTag(8, value.slug) : 0)
          + (value.active != null ? ProtoAdapter.BOOL.encodedSizeWithTag(9, value.active) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Segment value) throws IOException {
      // Only null is skipped, so a field set to "" or 0 is still written; known fields go out in
      // ascending tag order.
      if (value.id != null) ProtoAdapter.BYTES.encodeWithTag(writer, 1, value.id);
      if (value.parentId != null) ProtoAdapter.BYTES.encodeWithTag(writer, 2, value.parentId);
      if (value.title != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.title);
      if (value.iconUrl != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.iconUrl);
      if (value.level != null) ProtoAdapter.UINT64.encodeWithTag(writer, 5, value.level);
      if (value.ordernum != null) ProtoAdapter.UINT64.encodeWithTag(writer, 6, value.ordernum);
      if (value.ageRating != null) ProtoAdapter.UINT32.encodeWithTag(writer, 7, value.ageRating);
      if (value.slug != null) ProtoAdapter.STRING.encodeWithTag(writer, 8, value.slug);
      if (value.active != null) ProtoAdapter.BOOL.encodeWithTag(writer, 9, value.active);
      // Unknown fields always go last, so after a decode and re-encode they follow the declared
      // fields, whatever their original position.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Segment decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // beginMessage and endMessage must enclose the tag loop; the token records where this
      // message's bytes end, so nested reads stop at the right place.
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message; if a tag repeats, the later value wins
      // because each setter overwrites.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.id(ProtoAdapter.BYTES.decode(reader)); break;
          case 2: builder.parentId(ProtoAdapter.BYTES.decode(reader)); break;
          case 3: builder.title(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.iconUrl(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.level(ProtoAdapter.UINT64.decode(reader)); break;
          case 6: builder.ordernum(ProtoAdapter.UINT64.decode(reader)); break;
          case 7: builder.ageRating(ProtoAdapter.UINT32.decode(reader)); break;
          case 8: builder.slug(ProtoAdapter.STRING.decode(reader)); break;
          case 9: builder.active(ProtoAdapter.BOOL.decode(reader)); break;
          // An unrecognised tag is read raw by its wire type and stored, so that field survives
          // re-encoding instead of being dropped.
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

    /**
     * No field is marked redacted, so redaction only discards unknown fields and keeps every
     * declared value.
     */
    @Override
    public Segment redact(Segment value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
