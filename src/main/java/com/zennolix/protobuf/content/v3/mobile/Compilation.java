/*
 * Holds one compilation record as an immutable protobuf message and converts it to and from the
 * wire format through Wire's adapter. Instances come from the constructors or from Builder, and
 * newBuilder copies an instance back into a Builder for editing. ProtoAdapter_Compilation writes
 * only the fields that are non-null. It decodes tags 1 to 10 into a Builder and keeps any other
 * tag as unknown bytes, so those bytes survive a decode-then-encode round trip. The same adapter
 * backs Parcelable support through CREATOR.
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

public final class Compilation extends AndroidMessage<Compilation, Compilation.Builder> {
  /**
   * Single shared adapter used by the constructors, CREATOR and Entities when it reads, writes,
   * sizes or redacts its repeated compilations.
   */
  public static final ProtoAdapter<Compilation> ADAPTER = new ProtoAdapter_Compilation();

  public static final Parcelable.Creator<Compilation> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final ByteString DEFAULT_ID = ByteString.EMPTY;

  public static final ByteString DEFAULT_PARENTID = ByteString.EMPTY;

  public static final String DEFAULT_TITLE = "";

  public static final String DEFAULT_ICONURL = "";

  public static final Long DEFAULT_LEVEL = 0L;

  public static final Long DEFAULT_ORDERNUM = 0L;

  public static final Integer DEFAULT_AGERATING = 0;

  public static final String DEFAULT_TYPE = "";

  public static final String DEFAULT_SLUG = "";

  public static final Boolean DEFAULT_ACTIVE = false;

  /**
   * Идентификатор
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString id;

  /**
   * Идентификатор родительской категории сущности
   */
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
   * Уровень вложенности
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long level;

  /**
   * Порядковый номер
   */
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long ordernum;

  /**
   * Возрастное ограничение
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
  public final String type;

  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String slug;

  /**
   * A null Boolean means the field is absent and encode skips it, while false is still written
   * because encode checks only for null.
   */
  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean active;

  /**
   * Shorthand for a message with no unknown fields; the empty ByteString adds nothing to what
   * encode writes.
   */
  public Compilation(ByteString id, ByteString parentId, String title, String iconUrl, Long level, Long ordernum, Integer ageRating, String type, String slug, Boolean active) {
    this(id, parentId, title, iconUrl, level, ordernum, ageRating, type, slug, active, ByteString.EMPTY);
  }

  /**
   * Stores the values as given, nulls included, and each null later keeps that field out of
   * encode, encodedSize and toString. unknownFields holds the raw tagged bytes of fields this
   * class has no tag for and is passed to the superclass.
   */
  public Compilation(ByteString id, ByteString parentId, String title, String iconUrl, Long level, Long ordernum, Integer ageRating, String type, String slug, Boolean active, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.id = id;
    this.parentId = parentId;
    this.title = title;
    this.iconUrl = iconUrl;
    this.level = level;
    this.ordernum = ordernum;
    this.ageRating = ageRating;
    this.type = type;
    this.slug = slug;
    this.active = active;
  }

  @Override
  public Builder newBuilder() {
    // Copies every field and the unknown bytes, so calling build on the returned builder without
    // changes gives a message equal to this one.
    Builder builder = new Builder();
    builder.id = id;
    builder.parentId = parentId;
    builder.title = title;
    builder.iconUrl = iconUrl;
    builder.level = level;
    builder.ordernum = ordernum;
    builder.ageRating = ageRating;
    builder.type = type;
    builder.slug = slug;
    builder.active = active;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Compilation)) return false;
    Compilation o = (Compilation) other;
    // Unknown bytes take part in equality, so two messages with the same known fields but
    // different extra tags are not equal; known fields are compared pair by pair through
    // Internal.equals.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(id, o.id)
        && Internal.equals(parentId, o.parentId)
        && Internal.equals(title, o.title)
        && Internal.equals(iconUrl, o.iconUrl)
        && Internal.equals(level, o.level)
        && Internal.equals(ordernum, o.ordernum)
        && Internal.equals(ageRating, o.ageRating)
        && Internal.equals(type, o.type)
        && Internal.equals(slug, o.slug)
        && Internal.equals(active, o.active);
  }

  @Override
  public int hashCode() {
    // hashCode is a cache field from the superclass where 0 means not yet computed. Each step
    // multiplies the running value by 37 and adds the next field's hash, with null counted as 0; a
    // running value of 5 followed by a field hash of 2 gives 5*37+2=187. A result that happens to
    // be 0 is not recognised as cached and is recomputed on each call.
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
      result = result * 37 + (type != null ? type.hashCode() : 0);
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
    if (type != null) builder.append(", type=").append(type);
    if (slug != null) builder.append(", slug=").append(slug);
    if (active != null) builder.append(", active=").append(active);
    // Each present field is appended with a leading ", " and replace(0, 2, ...) turns the first
    // separator into the class name, so a message with only title "A" prints as
    // "Compilation{title=A}". With every field null the buffer is empty, replace only inserts the
    // prefix, and the result is "Compilation{}".
    return builder.replace(0, 2, "Compilation{").append('}').toString();
  }

  /**
   * Mutable holder with public fields and chained setters; every field starts null and nothing is
   * checked before build.
   */
  public static final class Builder extends Message.Builder<Compilation, Builder> {
    public ByteString id;

    public ByteString parentId;

    public String title;

    public String iconUrl;

    public Long level;

    public Long ordernum;

    public Integer ageRating;

    public String type;

    public String slug;

    public Boolean active;

    public Builder() {
    }

    /**
     * Идентификатор
     */
    public Builder id(ByteString id) {
      this.id = id;
      return this;
    }

    /**
     * Идентификатор родительской категории сущности
     */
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

    /**
     * Уровень вложенности
     */
    public Builder level(Long level) {
      this.level = level;
      return this;
    }

    /**
     * Порядковый номер
     */
    public Builder ordernum(Long ordernum) {
      this.ordernum = ordernum;
      return this;
    }

    /**
     * Возрастное ограничение
     */
    public Builder ageRating(Integer ageRating) {
      this.ageRating = ageRating;
      return this;
    }

    public Builder type(String type) {
      this.type = type;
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

    @Override
    public Compilation build() {
      // buildUnknownFields packs the unknown fields added through addUnknownField or
      // addUnknownFields into the byte form the message stores.
      return new Compilation(id, parentId, title, iconUrl, level, ordernum, ageRating, type, slug, active, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Compilation extends ProtoAdapter<Compilation> {
    ProtoAdapter_Compilation() {
      // LENGTH_DELIMITED means a Compilation nested in another message, as in Entities, is written
      // as a length-prefixed field.
      super(FieldEncoding.LENGTH_DELIMITED, Compilation.class);
    }

    @Override
    public int encodedSize(Compilation value) {
      // Must match encode byte for byte: the same null checks decide which fields count, and the
      // unknown bytes add their raw length.
      return (value.id != null ? ProtoAdapter.BYTES.encodedSizeWithTag(1, value.id) : 0)
          + (value.parentId != null ? ProtoAdapter.BYTES.encodedSizeWithTag(2, value.parentId) : 0)
          + (value.title != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.title) : 0)
          + (value.iconUrl != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.iconUrl) : 0)
          + (value.level != null ? ProtoAdapter.UINT64.encodedSizeWithTag(5, value.level) : 0)
          + (value.ordernum != null ? ProtoAdapter.UINT64.encodedSizeWithTag(6, value.ordernum) : 0)
          + (value.ageRating != null ? ProtoAdapter.UINT32.encodedSizeWithTag(7, value.ageRating) : 0)
          + (value.type != null ? ProtoAdapter.STRING.encodedSizeWithTag(8, value.type) : 0)
          + (value.slug != null ? ProtoAdapter.STRING.encodedSizeWithTag(9, value.slug) : 0)
          + (value.active != null ? ProtoAdapter.BOOL.encodedSizeWithTag(10, value.active) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Compilation value) throws IOException {
      // Fields go out in tag order 1 to 10, each only when non-null, and the stored unknown bytes
      // are appended last without change.
      if (value.id != null) ProtoAdapter.BYTES.encodeWithTag(writer, 1, value.id);
      if (value.parentId != null) ProtoAdapter.BYTES.encodeWithTag(writer, 2, value.parentId);
      if (value.title != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.title);
      if (value.iconUrl != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.iconUrl);
      if (value.level != null) ProtoAdapter.UINT64.encodeWithTag(writer, 5, value.level);
      if (value.ordernum != null) ProtoAdapter.UINT64.encodeWithTag(writer, 6, value.ordernum);
      if (value.ageRating != null) ProtoAdapter.UINT32.encodeWithTag(writer, 7, value.ageRating);
      if (value.type != null) ProtoAdapter.STRING.encodeWithTag(writer, 8, value.type);
      if (value.slug != null) ProtoAdapter.STRING.encodeWithTag(writer, 9, value.slug);
      if (value.active != null) ProtoAdapter.BOOL.encodeWithTag(writer, 10, value.active);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Compilation decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage is handed back to endMessage once nextTag returns -1 at the
      // end of this message's bytes.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A repeated tag calls the same setter again, so the last value wins: title sent as "a"
          // and then "b" decodes as "b".
          case 1: builder.id(ProtoAdapter.BYTES.decode(reader)); break;
          case 2: builder.parentId(ProtoAdapter.BYTES.decode(reader)); break;
          case 3: builder.title(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.iconUrl(ProtoAdapter.STRING.decode(reader)); break;
          // uint64 and uint32 values are held in signed Long and Integer, so a wire value above
          // Long.MAX_VALUE, or above Integer.MAX_VALUE for tag 7, reads back negative; 2^64-1 in
          // level becomes -1L.
          case 5: builder.level(ProtoAdapter.UINT64.decode(reader)); break;
          case 6: builder.ordernum(ProtoAdapter.UINT64.decode(reader)); break;
          case 7: builder.ageRating(ProtoAdapter.UINT32.decode(reader)); break;
          case 8: builder.type(ProtoAdapter.STRING.decode(reader)); break;
          case 9: builder.slug(ProtoAdapter.STRING.decode(reader)); break;
          case 10: builder.active(ProtoAdapter.BOOL.decode(reader)); break;
          default: {
            // Tags outside 1 to 10 are read with the raw adapter for their wire encoding and kept
            // on the builder, so encoding the result writes them back.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // Fields whose tag never appeared stay null rather than taking a default value.
      return builder.build();
    }

    @Override
    public Compilation redact(Compilation value) {
      // No field here is marked as redacted, so redaction keeps every known value and drops only
      // the unknown bytes.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
