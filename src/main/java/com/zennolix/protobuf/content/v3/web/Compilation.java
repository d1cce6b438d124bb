/*
 * Holds one compilation record as an immutable protocol buffer message on the Wire runtime: two
 * byte-string ids, a title, an icon URL, a level, an order number, an age rating and a slug. The
 * nested adapter writes each non-null field under its tag. Decoding reads tags into a Builder and
 * then calls build(). Tags the adapter has no case for, such as 8, are kept as unknown fields and
 * written back after the known ones. The single ADAPTER is passed to the superclass by every
 * constructor call and also backs the Parcelable CREATOR.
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

public final class Compilation extends AndroidMessage<Compilation, Compilation.Builder> {
  /**
   * One adapter instance serves every Compilation. It is declared before CREATOR because
   * newCreator reads it during static initialization, and moving it below would hand that call a
   * null adapter.
   */
  public static final ProtoAdapter<Compilation> ADAPTER = new ProtoAdapter_Compilation();

  public static final Parcelable.Creator<Compilation> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Default values for the fields. Decode does not apply them, so a field whose tag never arrives
   * stays null rather than taking the value here.
   */
  public static final ByteString DEFAULT_ID = ByteString.EMPTY;

  public static final ByteString DEFAULT_PARENTID = ByteString.EMPTY;

  public static final String DEFAULT_TITLE = "";

  public static final String DEFAULT_ICONURL = "";

  public static final Long DEFAULT_LEVEL = 0L;

  public static final Long DEFAULT_ORDERNUM = 0L;

  public static final Integer DEFAULT_AGERATING = 0;

  public static final String DEFAULT_SLUG = "";

  /**
   * Fields are null when unset. Encode skips null fields entirely, but a non-null empty value such
   * as an empty byte string is still written under its tag.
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
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String slug;

  /**
   * Convenience form for a message with no unknown fields.
   */
  public Compilation(ByteString id, ByteString parentId, String title, String iconUrl, Long level,
      Long ordernum, Integer ageRating, String slug) {
    this(id, parentId, title, iconUrl, level, ordernum, ageRating, slug, ByteString.EMPTY);
  }

  /**
   * Stores each value as given, with no null checks. The unknownFields argument carries the raw
   * bytes of unrecognized tags so they survive a re-encode.
   */
  public Compilation(ByteString id, ByteString parentId, String title, String iconUrl, Long level,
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

  /**
   * Copies every field and the unknown bytes into a fresh Builder. Editing the builder and calling
   * build() yields a new message and leaves this one unchanged.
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
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Compilation)) return false;
    Compilation o = (Compilation) other;
    // Unknown bytes are compared too, so two messages whose known fields all match but whose
    // unrecognized tags differ are not equal. Internal.equals treats two nulls as equal.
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
    // The hashCode field is a cache inherited from the message base, and 0 means not yet computed,
    // so a message whose real hash is 0 recomputes it on every call. Each step multiplies by 37
    // and adds the next field's hash, with null counting as 0. For example, an unknown-fields hash
    // of 1 and an id hash of 2 give 1*37+2 = 39 before parentId is folded in.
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
    if (id != null) builder.append(", id=").append(id);
    if (parentId != null) builder.append(", parentId=").append(parentId);
    if (title != null) builder.append(", title=").append(title);
    if (iconUrl != null) builder.append(", iconUrl=").append(iconUrl);
    if (level != null) builder.append(", level=").append(level);
    if (ordernum != null) builder.append(", ordernum=").append(ordernum);
    if (ageRating != null) builder.append(", ageRating=").append(ageRating);
    if (slug != null) builder.append(", slug=").append(slug);
    // Each present field is appended with a leading comma, and replace(0, 2, ...) swaps the first
    // comma and space for the class name. When every field is null the builder is empty, replace
    // clamps its end to length 0, and the result is Compilation{}.
    return builder.replace(0, 2, "Compilation{").append('}').toString();
  }

  private static final class ProtoAdapter_Compilation extends ProtoAdapter<Compilation> {
    ProtoAdapter_Compilation() {
      // Length-delimited encoding lets this message be embedded as a field of an enclosing
      // message, as Entities does.
      super(FieldEncoding.LENGTH_DELIMITED, Compilation.class);
    }

    @Override
    public int encodedSize(Compilation value) {
      // Must add up to exactly the bytes encode writes: one tagged size per non-null field, under
      // the same tags, plus the raw unknown bytes. A mismatch would corrupt the length prefix
      // written for an enclosing message.
      return (value.id != null ? ProtoAdapter.BYTES.encodedSizeWithTag(1, value.id) : 0)
          + (value.parentId != null ? ProtoAdapter.BYTES.encodedSizeWithTag(2, value.parentId) : 0)
          + (value.title != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.title) : 0)
          + (value.iconUrl != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.iconUrl) : 0)
          + (value.level != null ? ProtoAdapter.UINT64.encodedSizeWithTag(5, value.level) : 0)
          + (value.ordernum != null ? ProtoAdapter.UINT64.encodedSizeWithTag(6, value.ordernum) : 0)
          + (value.ageRating != null ? ProtoAdapter.UINT32.encodedSizeWithTag(7, value.ageRating) : 0)
          + (value.slug != null ? ProtoAdapter.STRING.encodedSizeWithTag(9, value.slug) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Compilation value) throws IOException {
      // Writes the known fields in tag order and then appends the unknown bytes unchanged, which
      // keeps unrecognized data intact across a decode and encode round trip.
      if (value.id != null) ProtoAdapter.BYTES.encodeWithTag(writer, 1, value.id);
      if (value.parentId != null) ProtoAdapter.BYTES.encodeWithTag(writer, 2, value.parentId);
      if (value.title != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.title);
      if (value.iconUrl != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.iconUrl);
      if (value.level != null) ProtoAdapter.UINT64.encodeWithTag(writer, 5, value.level);
      if (value.ordernum != null) ProtoAdapter.UINT64.encodeWithTag(writer, 6, value.ordernum);
      if (value.ageRating != null) ProtoAdapter.UINT32.encodeWithTag(writer, 7, value.ageRating);
      if (value.slug != null) ProtoAdapter.STRING.encodeWithTag(writer, 9, value.slug);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Compilation decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // beginMessage returns a token that endMessage must receive to close this nested message.
      // nextTag returns -1 once the message's bytes are used up.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // If a tag repeats, the later value overwrites the earlier one, so the last occurrence
          // wins.
          case 1: builder.id(ProtoAdapter.BYTES.decode(reader)); break;
          case 2: builder.parentId(ProtoAdapter.BYTES.decode(reader)); break;
          case 3: builder.title(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.iconUrl(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.level(ProtoAdapter.UINT64.decode(reader)); break;
          case 6: builder.ordernum(ProtoAdapter.UINT64.decode(reader)); break;
          case 7: builder.ageRating(ProtoAdapter.UINT32.decode(reader)); break;
          case 9: builder.slug(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // An unknown tag, including 8, which has no field here, is read with the raw adapter
            // for its wire type and stored on the builder so that encode can write it back.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // Fields whose tag never appeared are still null in the built message.
      return builder.build();
    }

    @Override
    public Compilation redact(Compilation value) {
      // Only the unknown fields are dropped. No known field is redacted, so all of their values
      // are kept.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Mutable counterpart of the message. Setters return this for chaining and accept null, which
   * leaves that field unencoded.
   */
  public static final class Builder extends Message.Builder<Compilation, Builder> {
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
    public Compilation build() {
      // Folds the unknown fields gathered through addUnknownField into the new immutable message.
      return new Compilation(id, parentId, title, iconUrl, level, ordernum, ageRating, slug, super.buildUnknownFields());
    }
  }
}
