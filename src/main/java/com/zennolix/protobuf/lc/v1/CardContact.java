/*
 * Pairs a card with its contact as one protobuf message whose two fields are themselves messages,
 * each encoded, decoded and redacted through the adapter of its own type. A builder collects the
 * two nullable parts. Decoding fills it tag by tag, and build() attaches any unrecognized fields,
 * which encoding writes back after the known ones. The Wire adapter also backs the Android
 * Parcelable creator.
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

import okio.ByteString;

/**
 * Карта вместе с привязанным к ней контактом
 */
public final class CardContact extends AndroidMessage<CardContact, CardContact.CardContactBuilder> {
  /**
   * Must be initialized before CREATOR, which reads it during static initialization.
   */
  public static final ProtoAdapter<CardContact> ADAPTER = new CardContactAdapter();

  public static final Parcelable.Creator<CardContact> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Карта
   */
  @WireField(
      tag = 1,
      adapter = "com.zennolix.protobuf.lc.v1.Card#ADAPTER"
  )
  public final Card card;

  /**
   * Контакт привязаный к карте
   */
  @WireField(
      tag = 2,
      adapter = "com.zennolix.protobuf.lc.v1.Contact#ADAPTER"
  )
  public final Contact contact;

  public CardContact(Card card, Contact contact, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.card = card;
    this.contact = contact;
  }

  @Override
  public CardContactBuilder newBuilder() {
    CardContactBuilder builder = new CardContactBuilder();
    builder.card = card;
    builder.contact = contact;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof CardContact)) return false;
    CardContact o = (CardContact) other;
    // Compares the nested messages with their own equals, plus the unknown bytes at this level.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(card, o.card)
        && Internal.equals(contact, o.contact);
  }

  @Override
  public int hashCode() {
    // Cached with 0 meaning not yet computed. It calls the nested hashCode methods, and the Card
    // hash is itself cached, so repeated calls stay cheap.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (card != null ? card.hashCode() : 0);
      result = result * 37 + (contact != null ? contact.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (card != null) builder.append(", card=").append(card);
    if (contact != null) builder.append(", contact=").append(contact);
    // Nested messages print through their own toString, for example
    // CardContact{card=Card{name=x}}; with both fields null the result is CardContact{}.
    return builder.replace(0, 2, "CardContact{").append('}').toString();
  }

  public static final class CardContactBuilder extends Message.Builder<CardContact, CardContactBuilder> {
    public Card card;

    public Contact contact;

    public CardContactBuilder() {
    }

    /**
     * Карта
     */
    public CardContactBuilder setCard(Card card) {
      this.card = card;
      return this;
    }

    /**
     * Контакт привязаный к карте
     */
    public CardContactBuilder setContact(Contact contact) {
      this.contact = contact;
      return this;
    }

    @Override
    public CardContact build() {
      return new CardContact(card, contact, super.buildUnknownFields());
    }
  }

  private static final class CardContactAdapter extends ProtoAdapter<CardContact> {
    CardContactAdapter() {
      super(FieldEncoding.LENGTH_DELIMITED, CardContact.class);
    }

    @Override
    public int encodedSize(CardContact value) {
      // Card.ADAPTER.encodedSizeWithTag adds the key, the length varint and the encodedSize of the
      // Card. This sum must agree with encode for the outer length prefix to be right.
      return (value.card != null ? Card.ADAPTER.encodedSizeWithTag(1, value.card) : 0)
          + (value.contact != null ? Contact.ADAPTER.encodedSizeWithTag(2, value.contact) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, CardContact value) throws IOException {
      if (value.card != null) Card.ADAPTER.encodeWithTag(writer, 1, value.card);
      if (value.contact != null) Contact.ADAPTER.encodeWithTag(writer, 2, value.contact);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public CardContact decode(ProtoReader reader) throws IOException {
      CardContactBuilder builder = new CardContactBuilder();
      // Each nested decode consumes exactly its length-delimited slice and returns here. A second
      // tag 1 or 2 replaces the earlier value rather than merging with it.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.setCard(Card.ADAPTER.decode(reader)); break;
          case 2: builder.setContact(Contact.ADAPTER.decode(reader)); break;
          default: {
            // Other tags are kept as unknown fields according to their wire type.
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
    public CardContact redact(CardContact value) {
      CardContactBuilder builder = value.newBuilder();
      // Each nested message is redacted by its own adapter, so the Card rules, which recurse into
      // its card type, apply here too. Unknown fields at this level are then cleared.
      if (builder.card != null) builder.card = Card.ADAPTER.redact(builder.card);
      if (builder.contact != null) builder.contact = Contact.ADAPTER.redact(builder.contact);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
