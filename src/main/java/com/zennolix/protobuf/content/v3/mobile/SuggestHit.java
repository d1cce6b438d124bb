/*
 * Holds an immutable message with three optional fields, an id as bytes, a title and an icon URL,
 * and converts it to and from the protobuf wire format through Wire. The fields use tags 1, 2 and
 * 4. No tag 3 is declared, so a tag 3 arriving on the wire is kept as an unknown field and written
 * back after the known ones. The Builder collects values, either from callers or from the
 * adapter's decode loop, and build passes them with the unknown fields to the constructor. Null
 * means absent in every method.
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

public final class SuggestHit extends AndroidMessage<SuggestHit, SuggestHit.Builder> {
  public static final ProtoAdapter<SuggestHit> ADAPTER = new ProtoAdapter_SuggestHit();

  public static final Parcelable.Creator<SuggestHit> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These DEFAULT_ values are not applied anywhere here; an unset field stays null.
   */
  public static final ByteString DEFAULT_ID = ByteString.EMPTY;

  public static final String DEFAULT_TITLE = "";

  public static final String DEFAULT_ICONURL = "";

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
   * Wire number 4, not 3; encode, encodedSize and decode all repeat 4, and each must match the
   * sender's schema.
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String iconUrl;

  public SuggestHit(ByteString id, String title, String iconUrl) {
    this(id, title, iconUrl, ByteString.EMPTY);
  }

  /**
   * Stores the arguments as given, with no null checks or defaults; the base class keeps the
   * unknown fields.
   */
  public SuggestHit(ByteString id, String title, String iconUrl, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.id = id;
    this.title = title;
    this.iconUrl = iconUrl;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.id = id;
    builder.title = title;
    builder.iconUrl = iconUrl;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SuggestHit)) return false;
    SuggestHit o = (SuggestHit) other;
    // Unknown fields are compared first, so a message that picked up an undeclared tag, such as 3,
    // differs from one that did not.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(id, o.id)
        && Internal.equals(title, o.title)
        && Internal.equals(iconUrl, o.iconUrl);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed; a hash
    // that is exactly 0 is recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (id != null ? id.hashCode() : 0);
      result = result * 37 + (title != null ? title.hashCode() : 0);
      result = result * 37 + (iconUrl != null ? iconUrl.hashCode() : 0);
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
    // With only title "t" set, ", title=t" becomes "SuggestHit{title=t}"; with all fields null the
    // result is "SuggestHit{}".
    return builder.replace(0, 2, "SuggestHit{").append('}').toString();
  }

  /**
   * Mutable accumulator whose setters overwrite without checks and return the builder for
   * chaining.
   */
  public static final class Builder extends Message.Builder<SuggestHit, Builder> {
    public ByteString id;

    public String title;

    public String iconUrl;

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

    @Override
    public SuggestHit build() {
      return new SuggestHit(id, title, iconUrl, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_SuggestHit extends ProtoAdapter<SuggestHit> {
    ProtoAdapter_SuggestHit() {
      super(FieldEncoding.LENGTH_DELIMITED, SuggestHit.class);
    }

    @Override
    public int encodedSize(SuggestHit value) {
      // Must match encode byte for byte: iconUrl "xy" under tag 4 costs 1 key byte, 1 length byte
      // and 2 data bytes, 4 in all, plus the raw length of any unknown fields.
      return (value.id != null ? ProtoAdapter.BYTES.encodedSizeWithTag(1, value.id) : 0)
          + (value.title != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.title) : 0)
          + (value.iconUrl != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.iconUrl) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, SuggestHit value) throws IOException {
      // Only null fields are skipped, and the known fields go out in tag order 1, 2, 4 before the
      // unknown bytes.
      if (value.id != null) ProtoAdapter.BYTES.encodeWithTag(writer, 1, value.id);
      if (value.title != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.title);
      if (value.iconUrl != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.iconUrl);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public SuggestHit decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Reads tags until -1 marks the end of this message; a repeated tag overwrites the earlier
      // value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.id(ProtoAdapter.BYTES.decode(reader)); break;
          case 2: builder.title(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.iconUrl(ProtoAdapter.STRING.decode(reader)); break;
          // Tag 3 and every other undeclared tag lands here, read raw by its wire type and kept
          // for re-encoding.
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

    @Override
    public SuggestHit redact(SuggestHit value) {
      // No field is marked redacted, so only unknown fields are dropped.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
