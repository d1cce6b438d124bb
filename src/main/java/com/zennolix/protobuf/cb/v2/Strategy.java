/*
 * Defines a two-field protobuf message, pairing a byte-string identifier with a nested
 * StrategyTemplate, as an immutable Android-parcelable Wire message. The known fields use tags 1
 * and 3. Tag 2 has no field here, so if it appears on the wire, decode stores it with the other
 * unknown fields and encode writes it back. The Builder assembles values, and the nested adapter
 * encodes, sizes, decodes and redacts them, handing the template to StrategyTemplate.ADAPTER.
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

public final class Strategy extends AndroidMessage<Strategy, Strategy.Builder> {
  public static final ProtoAdapter<Strategy> ADAPTER = new ProtoAdapter_Strategy();

  public static final Parcelable.Creator<Strategy> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Declared only: a missing id stays null in the message instead of taking this empty value.
   */
  public static final ByteString DEFAULT_ID = ByteString.EMPTY;

  /**
   * Уникальный ид стратегии
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString id;

  /**
   * Описание стратегии
   */
  @WireField(
      tag = 3,
      adapter = "com.zennolix.protobuf.cb.v2.StrategyTemplate#ADAPTER"
  )
  public final StrategyTemplate strategy_template;

  public Strategy(ByteString id, StrategyTemplate strategy_template) {
    this(id, strategy_template, ByteString.EMPTY);
  }

  /**
   * Keeps the template by reference; unknownFields holds the raw bytes of any tags other than 1
   * and 3.
   */
  public Strategy(ByteString id, StrategyTemplate strategy_template, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.id = id;
    this.strategy_template = strategy_template;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.id = id;
    builder.strategy_template = strategy_template;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Strategy)) return false;
    Strategy o = (Strategy) other;
    // Template equality is whatever StrategyTemplate.equals defines, and the unknown bytes must
    // match as well.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(id, o.id)
        && Internal.equals(strategy_template, o.strategy_template);
  }

  @Override
  public int hashCode() {
    // Uses the same cached-hash scheme as Progress: zero means not yet computed, so a true zero
    // hash is recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (id != null ? id.hashCode() : 0);
      result = result * 37 + (strategy_template != null ? strategy_template.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (id != null) builder.append(", id=").append(id);
    if (strategy_template != null) builder.append(", strategy_template=").append(strategy_template);
    // Drops the leading separator, so with both fields null the result is "Strategy{}".
    return builder.replace(0, 2, "Strategy{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Strategy, Builder> {
    public ByteString id;

    public StrategyTemplate strategy_template;

    public Builder() {
    }

    /**
     * Уникальный ид стратегии
     */
    public Builder id(ByteString id) {
      this.id = id;
      return this;
    }

    /**
     * Описание стратегии
     */
    public Builder strategy_template(StrategyTemplate strategy_template) {
      this.strategy_template = strategy_template;
      return this;
    }

    @Override
    public Strategy build() {
      // Attaches the unknown fields gathered during decode, including any tag 2 that arrived.
      return new Strategy(id, strategy_template, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Strategy extends ProtoAdapter<Strategy> {
    ProtoAdapter_Strategy() {
      super(FieldEncoding.LENGTH_DELIMITED, Strategy.class);
    }

    @Override
    public int encodedSize(Strategy value) {
      // Must match encode byte for byte. The template's share, computed by
      // StrategyTemplate.ADAPTER, covers its tag, length prefix and body.
      return (value.id != null ? ProtoAdapter.BYTES.encodedSizeWithTag(1, value.id) : 0)
          + (value.strategy_template != null ? StrategyTemplate.ADAPTER.encodedSizeWithTag(3, value.strategy_template) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Strategy value) throws IOException {
      if (value.id != null) ProtoAdapter.BYTES.encodeWithTag(writer, 1, value.id);
      if (value.strategy_template != null) StrategyTemplate.ADAPTER.encodeWithTag(writer, 3, value.strategy_template);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Strategy decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // nextTag returns -1 at this message's end. The template's own adapter opens a nested scope
      // inside this one for its bytes.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.id(ProtoAdapter.BYTES.decode(reader)); break;
          // A repeated tag 3 replaces the earlier template instead of merging with it.
          case 3: builder.strategy_template(StrategyTemplate.ADAPTER.decode(reader)); break;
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
    public Strategy redact(Strategy value) {
      Builder builder = value.newBuilder();
      // Unlike Progress, redaction recurses here. The template goes through its own adapter's
      // redact before this message's unknown fields are cleared.
      if (builder.strategy_template != null) builder.strategy_template = StrategyTemplate.ADAPTER.redact(builder.strategy_template);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
