/*
 * Holds a protobuf message with a byte-string id, a title, a repeated list of byte-string segment
 * ids and a slug, at tags 1 to 4. ProtoAdapter_Brand decodes into a Builder field by field and
 * keeps unrecognised tags as unknown fields. It encodes the set fields in tag order, followed by
 * those unknown bytes. Instances are immutable: newBuilder gives a mutable builder, and build
 * makes a new instance. The same adapter backs CREATOR, so Android parceling uses this encoding.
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

public final class Brand extends AndroidMessage<Brand, Brand.Builder> {
  public static final ProtoAdapter<Brand> ADAPTER = new ProtoAdapter_Brand();

  public static final Parcelable.Creator<Brand> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These defaults are not applied by decode: a field absent from the input stays null, and encode
   * and toString then skip it.
   */
  public static final ByteString DEFAULT_ID = ByteString.EMPTY;

  public static final String DEFAULT_TITLE = "";

  public static final String DEFAULT_SLUG = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String title;

  /**
   * Each occurrence of tag 3 on the wire adds one entry in input order, and duplicates are kept.
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES",
      label = WireField.Label.REPEATED
  )
  public final List<ByteString> segmentIds;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String slug;

  public Brand(ByteString id, String title, List<ByteString> segmentIds, String slug) {
    this(id, title, segmentIds, slug, ByteString.EMPTY);
  }

  /**
   * unknownFields carries tags this class does not recognise, so they survive a decode and
   * re-encode round trip.
   */
  public Brand(ByteString id, String title, List<ByteString> segmentIds, String slug,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.id = id;
    this.title = title;
    this.segmentIds = Internal.immutableCopyOf("segmentIds", segmentIds);
    this.slug = slug;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.id = id;
    builder.title = title;
    builder.segmentIds = Internal.copyOf("segmentIds", segmentIds);
    builder.slug = slug;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Brand)) return false;
    Brand o = (Brand) other;
    // Unknown fields are compared first; id and each segment id compare by byte content, since
    // okio ByteString equality is content-based.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(id, o.id)
        && Internal.equals(title, o.title)
        && segmentIds.equals(o.segmentIds)
        && Internal.equals(slug, o.slug);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field with 0 as "not computed", so a true hash
    // of 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (id != null ? id.hashCode() : 0);
      result = result * 37 + (title != null ? title.hashCode() : 0);
      result = result * 37 + segmentIds.hashCode();
      result = result * 37 + (slug != null ? slug.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (id != null) builder.append(", id=").append(id);
    if (title != null) builder.append(", title=").append(title);
    if (!segmentIds.isEmpty()) builder.append(", segmentIds=").append(segmentIds);
    if (slug != null) builder.append(", slug=").append(slug);
    // The first two characters are the ", " of the first appended field; for example, with only
    // slug "x" set, ", slug=x" becomes "Brand{slug=x}", and with nothing set the result is
    // "Brand{}".
    return builder.replace(0, 2, "Brand{").append('}').toString();
  }

  private static final class ProtoAdapter_Brand extends ProtoAdapter<Brand> {
    ProtoAdapter_Brand() {
      super(FieldEncoding.LENGTH_DELIMITED, Brand.class);
    }

    @Override
    public int encodedSize(Brand value) {
      // Must match encode byte for byte; for example, a title "ab" costs 1 tag byte, 1 length byte
      // and 2 data bytes, so 4 in total, while null fields cost 0.
      return (value.id != null ? ProtoAdapter.BYTES.encodedSizeWithTag(1, value.id) : 0)
          + (value.title != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.title) : 0)
          + ProtoAdapter.BYTES.asRepeated().encodedSizeWithTag(3, value.segmentIds)
          + (value.slug != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.slug) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Brand value) throws IOException {
      if (value.id != null) ProtoAdapter.BYTES.encodeWithTag(writer, 1, value.id);
      if (value.title != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.title);
      // Called even for an empty list, which writes nothing, so no null check is needed.
      ProtoAdapter.BYTES.asRepeated().encodeWithTag(writer, 3, value.segmentIds);
      if (value.slug != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.slug);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Brand decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message; for tags 1, 2 and 4 a repeated occurrence
      // overwrites, so the last value wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.id(ProtoAdapter.BYTES.decode(reader)); break;
          case 2: builder.title(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.segmentIds.add(ProtoAdapter.BYTES.decode(reader)); break;
          case 4: builder.slug(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Decoding the unknown value with its wire encoding advances the reader past it, and
            // the value is stored so encode can write it back.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // endMessage must receive the token from beginMessage to finish this message's read.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public Brand redact(Brand value) {
      Builder builder = value.newBuilder();
      // Redaction here only drops unknown fields; id, title, segmentIds and slug are kept
      // unchanged.
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<Brand, Builder> {
    public ByteString id;

    public String title;

    public List<ByteString> segmentIds;

    public String slug;

    public Builder() {
      segmentIds = Internal.newMutableList();
    }

    public Builder id(ByteString id) {
      this.id = id;
      return this;
    }

    public Builder title(String title) {
      this.title = title;
      return this;
    }

    public Builder segmentIds(List<ByteString> segmentIds) {
      // Rejects null elements, then stores the caller's list itself rather than a copy made here.
      Internal.checkElementsNotNull(segmentIds);
      this.segmentIds = segmentIds;
      return this;
    }

    public Builder slug(String slug) {
      this.slug = slug;
      return this;
    }

    @Override
    public Brand build() {
      return new Brand(id, title, segmentIds, slug, super.buildUnknownFields());
    }
  }
}
