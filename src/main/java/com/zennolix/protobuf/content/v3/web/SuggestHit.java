/*
 * SuggestHit is an immutable protobuf message for one suggestion entry with five optional fields,
 * read and written through the Wire library and passable as an Android Parcelable. Builder setters
 * and ProtoAdapter_SuggestHit.decode both fill a Builder, and its build() calls the six-argument
 * constructor. The known tags are 1, 2, 4, 5 and 6. Tag 3 has no field, so if it appears in input
 * it is kept as an unknown field and written back on encode.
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

public final class SuggestHit extends AndroidMessage<SuggestHit, SuggestHit.Builder> {
  public static final ProtoAdapter<SuggestHit> ADAPTER = new ProtoAdapter_SuggestHit();

  /**
   * Parceling goes through ADAPTER, so a parcel holds the same protobuf bytes that encode
   * produces.
   */
  public static final Parcelable.Creator<SuggestHit> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * No constructor or Builder applies these defaults. An unset field stays null and is skipped on
   * encode.
   */
  public static final ByteString DEFAULT_ID = ByteString.EMPTY;

  public static final String DEFAULT_TITLE = "";

  public static final String DEFAULT_ICONURL = "";

  public static final String DEFAULT_SLUG = "";

  public static final String DEFAULT_CONTEXT = "";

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
   * The tag numbers are spelled out again in encodedSize, encode and decode, so changing one here
   * means changing all four places.
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String iconUrl;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String slug;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String context;

  public SuggestHit(ByteString id, String title, String iconUrl, String slug, String context) {
    // ByteString.EMPTY stands for "no unknown fields" and is never null.
    this(id, title, iconUrl, slug, context, ByteString.EMPTY);
  }

  public SuggestHit(ByteString id, String title, String iconUrl, String slug, String context, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.id = id;
    this.title = title;
    this.iconUrl = iconUrl;
    this.slug = slug;
    this.context = context;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.id = id;
    builder.title = title;
    builder.iconUrl = iconUrl;
    builder.slug = slug;
    builder.context = context;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SuggestHit)) return false;
    SuggestHit o = (SuggestHit) other;
    // Unknown bytes count toward equality, so a decoded hit that carried an extra tag 3 is not
    // equal to one built without it.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(id, o.id)
        && Internal.equals(title, o.title)
        && Internal.equals(iconUrl, o.iconUrl)
        && Internal.equals(slug, o.slug)
        && Internal.equals(context, o.context);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited hashCode field, where 0 means not computed yet. If the real hash is
    // 0, it is simply recomputed each time.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (id != null ? id.hashCode() : 0);
      result = result * 37 + (title != null ? title.hashCode() : 0);
      result = result * 37 + (iconUrl != null ? iconUrl.hashCode() : 0);
      result = result * 37 + (slug != null ? slug.hashCode() : 0);
      result = result * 37 + (context != null ? context.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (id != null) builder.append(", id=").append(id);
    if (title != null) builder.append(", title=").append(title);
    if (iconUrl != null) builder.append(", iconUrl=").append(iconUrl);
    if (slug != null) builder.append(", slug=").append(slug);
    if (context != null) builder.append(", context=").append(context);
    // The first ", " becomes "SuggestHit{". With only title "x" set, the result is
    // "SuggestHit{title=x}". With no fields set, it is "SuggestHit{}".
    return builder.replace(0, 2, "SuggestHit{").append('}').toString();
  }

  private static final class ProtoAdapter_SuggestHit extends ProtoAdapter<SuggestHit> {
    ProtoAdapter_SuggestHit() {
      super(FieldEncoding.LENGTH_DELIMITED, SuggestHit.class);
    }

    @Override
    public int encodedSize(SuggestHit value) {
      // This must stay in step with encode, because the writer uses it as the length prefix when
      // this message is nested.
      return (value.id != null ? ProtoAdapter.BYTES.encodedSizeWithTag(1, value.id) : 0)
          + (value.title != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.title) : 0)
          + (value.iconUrl != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.iconUrl) : 0)
          + (value.slug != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.slug) : 0)
          + (value.context != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.context) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, SuggestHit value) throws IOException {
      if (value.id != null) ProtoAdapter.BYTES.encodeWithTag(writer, 1, value.id);
      if (value.title != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.title);
      if (value.iconUrl != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.iconUrl);
      if (value.slug != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.slug);
      if (value.context != null) ProtoAdapter.STRING.encodeWithTag(writer, 6, value.context);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public SuggestHit decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token given to endMessage marks where this message ends inside a larger buffer.
      long token = reader.beginMessage();
      // A repeated tag overwrites the earlier value through the Builder setter.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.id(ProtoAdapter.BYTES.decode(reader)); break;
          case 2: builder.title(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.iconUrl(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.slug(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.context(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // A tag 3 holding the varint 7, for example, lands here, is stored with VARINT
            // encoding, and reappears after the known fields when encoded.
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
    public SuggestHit redact(SuggestHit value) {
      // There are no nested messages, so redaction only drops the unknown fields and copies the
      // five known fields unchanged.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<SuggestHit, Builder> {
    public ByteString id;

    public String title;

    public String iconUrl;

    public String slug;

    public String context;

    public Builder() {
    }

    public Builder id(ByteString id) {
      this.id = id;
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

    public Builder slug(String slug) {
      this.slug = slug;
      return this;
    }

    public Builder context(String context) {
      this.context = context;
      return this;
    }

    @Override
    public SuggestHit build() {
      // The result includes any unknown fields added by decode or copied by newBuilder.
      return new SuggestHit(id, title, iconUrl, slug, context, super.buildUnknownFields());
    }
  }
}
