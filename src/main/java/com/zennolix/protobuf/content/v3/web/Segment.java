/*
 * Defines an immutable Protocol Buffers message with eight optional fields (two byte-string
 * identifiers, three strings and three unsigned integers) plus any unrecognised fields carried as
 * raw bytes. Values are assembled through the nested Builder, which also serves to copy and modify
 * an existing instance. The nested adapter converts between a Segment and its wire bytes, and the
 * Parcelable creator reuses that adapter to pass instances between Android components. A null
 * field means absent: it is skipped when encoding, sizing and printing, and it is left null when
 * its tag is missing from decoded input.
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

public final class Segment extends AndroidMessage<Segment, Segment.Builder> {
  /**
   * Must be initialised before CREATOR, because static fields initialise in declaration order and
   * newCreator receives this adapter's value at that moment.
   */
  public static final ProtoAdapter<Segment> ADAPTER = new ProtoAdapter_Segment();

  public static final Parcelable.Creator<Segment> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final ByteString DEFAULT_ID = ByteString.EMPTY;

  public static final ByteString DEFAULT_PARENTID = ByteString.EMPTY;

  public static final String DEFAULT_TITLE = "";

  public static final String DEFAULT_ICONURL = "";

  public static final Long DEFAULT_LEVEL = 0L;

  public static final Long DEFAULT_ORDERNUM = 0L;

  public static final Integer DEFAULT_AGERATING = 0;

  public static final String DEFAULT_SLUG = "";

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

  /**
   * Convenience form for values with no unknown fields; it delegates with ByteString.EMPTY so
   * unknownFields() is never null.
   */
  public Segment(ByteString id, ByteString parentId, String title, String iconUrl, Long level,
      Long ordernum, Integer ageRating, String slug) {
    this(id, parentId, title, iconUrl, level, ordernum, ageRating, slug, ByteString.EMPTY);
  }

  public Segment(ByteString id, ByteString parentId, String title, String iconUrl, Long level,
      Long ordernum, Integer ageRating, String slug, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.id = id;
    this.parentId = parentId;
    this.title = title;
    this.iconUrl = iconUrl;
    this.level = level;
    this.ordernum = ordernum;
    this.ageRating = ageRating;
    this.slug = slug;
  }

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
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    // Fields are compared through Internal.equals, so two nulls match, and differing unknown
    // fields alone make two instances unequal.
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
        && Internal.equals(slug, o.slug);
  }

  @Override
  public int hashCode() {
    // The inherited hashCode field caches the result, with 0 meaning not yet computed; a hash that
    // genuinely comes out as 0 is recomputed on every call, which stays correct because all fields
    // are final.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (id != null ? id.hashCode() : 0);
      result = result * 37 + (parentId != null ? parentId.hashCode() : 0);
      result = result * 37 + (title != null ? title.hashCode() : 0);
      result = result * 37 + (iconUrl != null ? iconUrl.hashCode() : 0);
      result = result * 37 + (level != null ? level.hashCode() : 0);
      result = result * 37 + (ordernum != null ? ordernum.hashCode() : 0);
      result = result * 37 + (ageRating != null ? ageRating.hashCode() : 0);
      result = result * 37 + (slug != null ? slug.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Every present field is prefixed with ", ", so the first two characters are always a surplus
    // separator.
    if (id != null) builder.append(", id=").append(id);
    if (parentId != null) builder.append(", parentId=").append(parentId);
    if (title != null) builder.append(", title=").append(title);
    if (iconUrl != null) builder.append(", iconUrl=").append(iconUrl);
    if (level != null) builder.append(", level=").append(level);
    if (ordernum != null) builder.append(", ordernum=").append(ordernum);
    if (ageRating != null) builder.append(", ageRating=").append(ageRating);
    if (slug != null) builder.append(", slug=").append(slug);
    // Swaps the leading ", " for the class name, e.g. title "A" and level 3 give ", title=A,
    // level=3" and then "Segment{title=A, level=3}"; with every field null the buffer is empty,
    // replace clamps its end to the length, and the result is "Segment{}".
    return builder.replace(0, 2, "Segment{").append('}').toString();
  }

  /**
   * Mutable and not thread-safe; each setter returns this for chaining, and a setter given null
   * clears that field rather than setting a default.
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

    @Override
    public Segment build() {
      // Collects the unknown fields added during decoding or copied by newBuilder, so they survive
      // into the built message.
      return new Segment(id, parentId, title, iconUrl, level, ordernum, ageRating, slug, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Segment extends ProtoAdapter<Segment> {
    ProtoAdapter_Segment() {
      // LENGTH_DELIMITED means a Segment nested inside another message is written as a length
      // prefix followed by these bytes.
      super(FieldEncoding.LENGTH_DELIMITED, Segment.class);
    }

    @Override
    public int encodedSize(Segment value) {
      // Must add up exactly the bytes that encode writes, field by field with the same null checks
      // and tags, or a length prefix written from this size would not match the encoded bytes;
      // UINT64 and UINT32 are varints, so small values such as level 3 take one byte plus the
      // one-byte tag.
      return (value.id != null ? ProtoAdapter.BYTES.encodedSizeWithTag(1, value.id) : 0)
          + (value.parentId != null ? ProtoAdapter.BYTES.encodedSizeWithTag(2, value.parentId) : 0)
          + (value.title != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.title) : 0)
          + (value.iconUrl != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.iconUrl) : 0)
          + (value.level != null ? ProtoAdapter.UINT64.encodedSizeWithTag(5, value.level) : 0)
          + (value.ordernum != null ? ProtoAdapter.UINT64.encodedSizeWithTag(6, value.ordernum) : 0)
          + (value.ageRating != null ? ProtoAdapter.UINT32.encodedSizeWithTag(7, value.ageRating) : 0)
          + (value.slug != null ? ProtoAdapter.STRING.encodedSizeWithTag(8, value.slug) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Segment value) throws IOException {
      // Known fields are written in tag order from 1 to 8, and the retained unknown bytes are
      // appended verbatim after them.
      if (value.id != null) ProtoAdapter.BYTES.encodeWithTag(writer, 1, value.id);
      if (value.parentId != null) ProtoAdapter.BYTES.encodeWithTag(writer, 2, value.parentId);
      if (value.title != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.title);
      if (value.iconUrl != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.iconUrl);
      if (value.level != null) ProtoAdapter.UINT64.encodeWithTag(writer, 5, value.level);
      if (value.ordernum != null) ProtoAdapter.UINT64.encodeWithTag(writer, 6, value.ordernum);
      if (value.ageRating != null) ProtoAdapter.UINT32.encodeWithTag(writer, 7, value.ageRating);
      if (value.slug != null) ProtoAdapter.STRING.encodeWithTag(writer, 8, value.slug);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Segment decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token returned by beginMessage has to be handed back to endMessage after the last tag
      // is read.
      long token = reader.beginMessage();
      // nextTag returns -1 once the message's bytes are exhausted; if a tag repeats, the later
      // value overwrites the earlier one in the builder.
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
          default: {
            // An unrecognised tag is read with the raw adapter for its wire encoding and stored
            // with that encoding, so re-encoding writes it out again rather than dropping it.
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
    public Segment redact(Segment value) {
      // No field is marked for redaction, so every known value is kept and only the unknown fields
      // are removed.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
