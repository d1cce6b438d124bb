/*
 * Defines an immutable protocol buffer message that carries a list of CardType messages, each
 * written as a repeated tag 1 entry. Its adapter sizes and writes every element through
 * CardType.ADAPTER. On decode it appends each tag 1 message to the builder's list in the order
 * read, so element order is kept. Tags it does not know are kept as unknown fields and re-emitted
 * after the list.
 */
package com.zennolix.protobuf.lc.v1;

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

public final class CardTypes extends AndroidMessage<CardTypes, CardTypes.CardTypesBuilder> {
  public static final ProtoAdapter<CardTypes> ADAPTER = new CardTypesAdapter();

  public static final Parcelable.Creator<CardTypes> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Each element goes on the wire as its own length-delimited tag 1 entry, and an empty list
   * writes no bytes.
   */
  @WireField(
      tag = 1,
      adapter = "com.zennolix.protobuf.lc.v1.CardType#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<CardType> cardTypes;

  public CardTypes(List<CardType> cardTypes, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // Copied into an immutable list, so changes to the builder's list after build do not reach
    // this message.
    this.cardTypes = Internal.immutableCopyOf("card_types", cardTypes);
  }

  @Override
  public CardTypesBuilder newBuilder() {
    CardTypesBuilder builder = new CardTypesBuilder();
    // Gives the builder its own mutable list, so adding or removing CardType entries there leaves
    // this message as it was.
    builder.cardTypes = Internal.copyOf("card_types", cardTypes);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof CardTypes)) return false;
    CardTypes o = (CardTypes) other;
    // Equal only when the unknown fields match and both lists hold equal CardType elements in the
    // same order.
    return unknownFields().equals(o.unknownFields())
        && cardTypes.equals(o.cardTypes);
  }

  @Override
  public int hashCode() {
    // 0 marks the cached hash as not yet computed. The result is the unknown fields' hash times
    // 37, plus the list's hash.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + cardTypes.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (!cardTypes.isEmpty()) builder.append(", card_types=").append(cardTypes);
    // With an empty list nothing is appended and replace clamps to the empty buffer, so the result
    // is "CardTypes{}".
    return builder.replace(0, 2, "CardTypes{").append('}').toString();
  }

  /**
   * Has no setter; callers add CardType values to the public cardTypes list, which starts empty.
   */
  public static final class CardTypesBuilder extends Message.Builder<CardTypes, CardTypesBuilder> {
    public List<CardType> cardTypes;

    public CardTypesBuilder() {
      cardTypes = Internal.newMutableList();
    }

    @Override
    public CardTypes build() {
      return new CardTypes(cardTypes, super.buildUnknownFields());
    }
  }

  private static final class CardTypesAdapter extends ProtoAdapter<CardTypes> {
    CardTypesAdapter() {
      super(FieldEncoding.LENGTH_DELIMITED, CardTypes.class);
    }

    @Override
    public int encodedSize(CardTypes value) {
      // Must equal what encode writes: each element's tagged, length-prefixed size plus the
      // unknown bytes.
      return CardType.ADAPTER.asRepeated().encodedSizeWithTag(1, value.cardTypes) + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, CardTypes value) throws IOException {
      CardType.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.cardTypes);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public CardTypes decode(ProtoReader reader) throws IOException {
      CardTypes.CardTypesBuilder builder = new CardTypes.CardTypesBuilder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Appends rather than overwrites, so every tag 1 entry becomes one element.
          case 1: builder.cardTypes.add(CardType.ADAPTER.decode(reader)); break;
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
    public CardTypes redact(CardTypes value) {
      CardTypes.CardTypesBuilder builder = value.newBuilder();
      // Each CardType is replaced by its redacted form, which in turn redacts its descriptions,
      // and the outer unknown fields are cleared.
      Internal.redactElements(builder.cardTypes, CardType.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
