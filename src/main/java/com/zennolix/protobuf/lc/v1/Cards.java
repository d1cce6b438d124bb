/*
 * Holds a repeated list of Card messages as an immutable Wire protobuf message that can also be
 * passed through Android Parcels. The Builder collects cards in a mutable list, and the
 * constructor copies that list into an immutable one. The nested adapter encodes each card under
 * field tag 1 and decodes them back in wire order. Fields it does not recognize are kept as
 * unknown fields, so they survive a round trip. Redaction rebuilds the message with each card
 * redacted and the unknown fields dropped.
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

public final class Cards extends AndroidMessage<Cards, Cards.Builder> {
  public static final ProtoAdapter<Cards> ADAPTER = new ProtoAdapter_Cards();

  public static final Parcelable.Creator<Cards> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.zennolix.protobuf.lc.v1.Card#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Card> cards;

  public Cards(List<Card> cards, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // Copies the list, so later changes to the builder's list do not reach this message.
    this.cards = Internal.immutableCopyOf("cards", cards);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.cards = Internal.copyOf("cards", cards);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Cards)) return false;
    Cards o = (Cards) other;
    return unknownFields().equals(o.unknownFields())
        && cards.equals(o.cards);
  }

  @Override
  public int hashCode() {
    // Caches the hash in the inherited field, with zero meaning not yet computed; a message whose
    // real hash is zero just recomputes the same value on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + cards.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (!cards.isEmpty()) builder.append(", cards=").append(cards);
    // The field text starts with ", ", so replacing the first two characters gives
    // "Cards{cards=[...]}". With no cards, the empty builder becomes "Cards{}".
    return builder.replace(0, 2, "Cards{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Cards, Builder> {
    public List<Card> cards;

    public Builder() {
      cards = Internal.newMutableList();
    }

    @Override
    public Cards build() {
      return new Cards(cards, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Cards extends ProtoAdapter<Cards> {
    ProtoAdapter_Cards() {
      super(FieldEncoding.LENGTH_DELIMITED, Cards.class);
    }

    @Override
    public int encodedSize(Cards value) {
      // Sums the size of every card, each with its tag 1 key and length prefix, plus the raw bytes
      // of any kept unknown fields.
      return Card.ADAPTER.asRepeated().encodedSizeWithTag(1, value.cards)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Cards value) throws IOException {
      Card.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.cards);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Cards decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Each tag 1 record appends one card, so repeated records build the list in the order
          // they are read.
          case 1: builder.cards.add(Card.ADAPTER.decode(reader)); break;
          default: {
            // Reads an unrecognized tag by its wire type and stores it, so encode writes it back
            // unchanged.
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
    public Cards redact(Cards value) {
      Builder builder = value.newBuilder();
      // Redacts the cards in the builder's copied list, which leaves the list in the original
      // message untouched.
      Internal.redactElements(builder.cards, Card.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
