/*
 * Holds an immutable Wire protobuf message with three optional fields, id bytes, title and alias,
 * and converts it to and from protobuf bytes and Android parcels. Instances come from a
 * constructor, from Builder.build(), or from ProtoAdapter_StrategyTemplate.decode, which fills a
 * Builder one tag at a time. newBuilder copies an instance back into a Builder so it can be
 * changed. A null field means the field is absent, and it is skipped when sizing, encoding,
 * comparing, hashing and printing.
 */
package com.zennolix.protobuf.cb.v2;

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

/**
 * Стратегия кэшбека
 */
public final class StrategyTemplate extends AndroidMessage<StrategyTemplate, StrategyTemplate.Builder> {
  public static final ProtoAdapter<StrategyTemplate> ADAPTER = new ProtoAdapter_StrategyTemplate();

  /**
   * Declared after ADAPTER because static initializers run in textual order, and placed first it
   * would capture a null adapter.
   */
  public static final Parcelable.Creator<StrategyTemplate> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final ByteString DEFAULT_ID = ByteString.EMPTY;

  public static final String DEFAULT_TITLE = "";

  public static final String DEFAULT_ALIAS = "";

  /**
   * The tag numbers here must match those in encode, encodedSize and decode, or stored data is
   * read back into the wrong field.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString id;

  /**
   * Название
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String title;

  /**
   * Алиас
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String alias;

  public StrategyTemplate(ByteString id, String title, String alias) {
    this(id, title, alias, ByteString.EMPTY);
  }

  /**
   * Fields are stored as given with no null checks. unknownFields keeps tags this class does not
   * read, so they can be written back unchanged.
   */
  public StrategyTemplate(ByteString id, String title, String alias, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.id = id;
    this.title = title;
    this.alias = alias;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.id = id;
    builder.title = title;
    builder.alias = alias;
    // Carrying unknown fields over lets a decode, edit and encode round trip keep tags this class
    // does not know.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof StrategyTemplate)) return false;
    StrategyTemplate o = (StrategyTemplate) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(id, o.id)
        && Internal.equals(title, o.title)
        && Internal.equals(alias, o.alias);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed, so a
    // hash that really is 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (id != null ? id.hashCode() : 0);
      result = result * 37 + (title != null ? title.hashCode() : 0);
      result = result * 37 + (alias != null ? alias.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (id != null) builder.append(", id=").append(id);
    if (title != null) builder.append(", title=").append(title);
    if (alias != null) builder.append(", alias=").append(alias);
    // Each present field adds a leading ", ", and replace swaps the first two characters for the
    // prefix. With only title "a" set this gives StrategyTemplate{title=a}. With every field null,
    // the empty builder becomes StrategyTemplate{}.
    return builder.replace(0, 2, "StrategyTemplate{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<StrategyTemplate, Builder> {
    public ByteString id;

    public String title;

    public String alias;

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

    public Builder alias(String alias) {
      this.alias = alias;
      return this;
    }

    @Override
    public StrategyTemplate build() {
      // Fields that were never set stay null and are then omitted on encode.
      return new StrategyTemplate(id, title, alias, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_StrategyTemplate extends ProtoAdapter<StrategyTemplate> {
    ProtoAdapter_StrategyTemplate() {
      super(FieldEncoding.LENGTH_DELIMITED, StrategyTemplate.class);
    }

    @Override
    public int encodedSize(StrategyTemplate value) {
      // Each present field costs a key byte, a length prefix and its bytes, so title "abc" under
      // tag 2 adds 1 + 1 + 3 = 5 bytes.
      return (value.id != null ? ProtoAdapter.BYTES.encodedSizeWithTag(1, value.id) : 0)
          + (value.title != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.title) : 0)
          + (value.alias != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.alias) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, StrategyTemplate value) throws IOException {
      if (value.id != null) ProtoAdapter.BYTES.encodeWithTag(writer, 1, value.id);
      if (value.title != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.title);
      if (value.alias != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.alias);
      // Unknown fields are held already encoded, so they are appended after the known fields
      // without being re-encoded.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public StrategyTemplate decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message. A tag that appears twice overwrites the
      // earlier value in the builder.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.id(ProtoAdapter.BYTES.decode(reader)); break;
          case 2: builder.title(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.alias(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            // A tag that is not read here is decoded by its wire type alone and kept, so fields
            // from a newer schema survive a pass through this class.
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public StrategyTemplate redact(StrategyTemplate value) {
      Builder builder = value.newBuilder();
      // Only unknown fields are dropped, and all three known fields are kept as they are.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
