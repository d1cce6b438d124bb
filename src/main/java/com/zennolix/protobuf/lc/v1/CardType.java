/*
 * Defines an immutable protocol buffer message for a card type, using Wire annotations, along with
 * its builder, a Status enum and the adapter that turns it into bytes and back. Values are made
 * through CardTypeBuilder or decoded by CardTypeAdapter, which fills a fresh builder tag by tag
 * and then calls build. newBuilder goes the other way, copying a message into an editable builder.
 * Field tags 1 to 8 tie the bytes to the fields, so they must agree across the WireField
 * annotations, encodedSize, encode and decode. Unset fields stay null and are left off the wire,
 * and tags this class does not know are kept as unknown fields and written back.
 */
package com.zennolix.protobuf.lc.v1;

import android.os.Parcelable;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireEnum;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;
import java.util.List;

import okio.ByteString;

public final class CardType extends AndroidMessage<CardType, CardType.CardTypeBuilder> {
  /**
   * One shared adapter serves encoding, decoding, the superclass constructor and the Parcelable
   * creator. It is declared before CREATOR because static fields initialise in textual order, and
   * CREATOR reads it.
   */
  public static final ProtoAdapter<CardType> ADAPTER = new CardTypeAdapter();

  /**
   * Lets Android rebuild a CardType from a Parcel by running its protobuf bytes through ADAPTER.
   */
  public static final Parcelable.Creator<CardType> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Nothing in this class assigns this value, so a message without tag 5 keeps status null. A
   * caller that wants the default reads this constant itself.
   */
  public static final CardType.Status DEFAULT_STATUS = Status.DRAFT;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String uuid;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String name;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String providerUUID;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String picture;

  @WireField(
      tag = 5,
      adapter = "com.zennolix.protobuf.lc.v1.CardType$Status#ADAPTER"
  )
  public final CardType.Status status;

  /**
   * Each element is written as its own tag 6 entry, and decoding appends entries in the order they
   * arrive. The builder starts this list empty.
   */
  @WireField(
      tag = 6,
      adapter = "com.zennolix.protobuf.lc.v1.CardTypeDescription#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<CardTypeDescription> cardTypeDescriptions;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String supportPhones;

  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String termsLink;

  /**
   * unknownFields holds the raw bytes of tags not listed here and is handed to the superclass so
   * they survive re-encoding.
   */
  public CardType(String uuid, String name, String providerUUID, String picture, CardType.Status status, List<CardTypeDescription> cardTypeDescriptions, String supportPhones, String termsLink, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.uuid = uuid;
    this.name = name;
    this.providerUUID = providerUUID;
    this.picture = picture;
    this.status = status;
    // Copied into an immutable list, so later changes to the builder's list cannot alter this
    // message.
    this.cardTypeDescriptions = Internal.immutableCopyOf("card_type_descriptions", cardTypeDescriptions);
    this.supportPhones = supportPhones;
    this.termsLink = termsLink;
  }

  @Override
  public CardTypeBuilder newBuilder() {
    CardTypeBuilder builder = new CardTypeBuilder();
    builder.uuid = uuid;
    builder.name = name;
    builder.providerUUID = providerUUID;
    builder.picture = picture;
    builder.status = status;
    // The builder gets its own mutable copy, so adding to builder.cardTypeDescriptions leaves this
    // message's list untouched.
    builder.cardTypeDescriptions = Internal.copyOf("card_type_descriptions", cardTypeDescriptions);
    builder.supportPhones = supportPhones;
    builder.termsLink = termsLink;
    // Carries unknown fields over so that a message rebuilt from this builder still re-encodes
    // them.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof CardType)) return false;
    CardType o = (CardType) other;
    // Unknown fields take part in equality, so two messages with the same known fields but
    // different unrecognised bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(uuid, o.uuid)
        && Internal.equals(name, o.name)
        && Internal.equals(providerUUID, o.providerUUID)
        && Internal.equals(picture, o.picture)
        && Internal.equals(status, o.status)
        && cardTypeDescriptions.equals(o.cardTypeDescriptions)
        && Internal.equals(supportPhones, o.supportPhones)
        && Internal.equals(termsLink, o.termsLink);
  }

  @Override
  public int hashCode() {
    // hashCode is a cached field from the message base, and 0 means not yet computed, so a hash
    // that truly comes out 0 is recomputed on every call. Each step multiplies by 37 and adds the
    // next field's hash, with null counting as 0. For example, result 1 and a uuid hashing to 5
    // give 1*37+5 = 42.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (uuid != null ? uuid.hashCode() : 0);
      result = result * 37 + (name != null ? name.hashCode() : 0);
      result = result * 37 + (providerUUID != null ? providerUUID.hashCode() : 0);
      result = result * 37 + (picture != null ? picture.hashCode() : 0);
      result = result * 37 + (status != null ? status.hashCode() : 0);
      result = result * 37 + cardTypeDescriptions.hashCode();
      result = result * 37 + (supportPhones != null ? supportPhones.hashCode() : 0);
      result = result * 37 + (termsLink != null ? termsLink.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Every present field adds ", key=value", and the leading ", " is later swapped for the class
    // name. For example, uuid "a" and name "b" give ", UUID=a, name=b", which becomes
    // "CardType{UUID=a, name=b}".
    if (uuid != null) builder.append(", UUID=").append(uuid);
    if (name != null) builder.append(", name=").append(name);
    if (providerUUID != null) builder.append(", providerUUID=").append(providerUUID);
    if (picture != null) builder.append(", picture=").append(picture);
    if (status != null) builder.append(", status=").append(status);
    if (!cardTypeDescriptions.isEmpty()) builder.append(", card_type_descriptions=").append(cardTypeDescriptions);
    if (supportPhones != null) builder.append(", supportPhones=").append(supportPhones);
    if (termsLink != null) builder.append(", termsLink=").append(termsLink);
    // On an all-empty message the buffer is empty and replace clamps its end to the length, so the
    // result is "CardType{}".
    return builder.replace(0, 2, "CardType{").append('}').toString();
  }

  /**
   * Wire numbers for a card type's state; getValue gives the number written to the wire.
   */
  public enum Status implements WireEnum {
    DRAFT(0),

    ACTIVE(1),

    ARCHIVE(2),

    DELETED(3);

    public static final ProtoAdapter<Status> ADAPTER = ProtoAdapter.newEnumAdapter(Status.class);

    private final int value;

    private Status(int value) {
      this.value = value;
    }

    /**
     * Maps a wire number back to a constant and returns null for numbers outside 0 to 3. The enum
     * adapter turns that null into the EnumConstantNotFoundException caught in decode.
     */
    public static CardType.Status fromValue(int value) {
      switch (value) {
        case 0: return DRAFT;
        case 1: return ACTIVE;
        case 2: return ARCHIVE;
        case 3: return DELETED;
        default: return null;
      }
    }

    @Override
    public int getValue() {
      return value;
    }
  }

  /**
   * Mutable counterpart used to assemble a CardType. Its public fields may be set directly or
   * through the chaining setters, and build copies them into a new immutable message.
   */
  public static final class CardTypeBuilder extends Message.Builder<CardType, CardTypeBuilder> {
    public String uuid;

    public String name;

    public String providerUUID;

    public String picture;

    public CardType.Status status;

    /**
     * There is no setter for this list; callers and the decoder add elements to it directly.
     */
    public List<CardTypeDescription> cardTypeDescriptions;

    public String supportPhones;

    public String termsLink;

    /**
     * Starts the repeated field as an empty mutable list, so decode and callers can add to it
     * without a null check.
     */
    public CardTypeBuilder() {
      cardTypeDescriptions = Internal.newMutableList();
    }

    public CardTypeBuilder setUuid(String uuid) {
      this.uuid = uuid;
      return this;
    }

    public CardTypeBuilder setName(String name) {
      this.name = name;
      return this;
    }

    public CardTypeBuilder setProviderUuid(String providerUUID) {
      this.providerUUID = providerUUID;
      return this;
    }

    public CardTypeBuilder setPicture(String picture) {
      this.picture = picture;
      return this;
    }

    public CardTypeBuilder setStatus(CardType.Status status) {
      this.status = status;
      return this;
    }

    public CardTypeBuilder setSupportPhones(String supportPhones) {
      this.supportPhones = supportPhones;
      return this;
    }

    public CardTypeBuilder setTermsLink(String termsLink) {
      this.termsLink = termsLink;
      return this;
    }

    @Override
    public CardType build() {
      // buildUnknownFields gathers any unknown fields added to this builder into the bytes stored
      // on the message.
      return new CardType(uuid, name, providerUUID, picture, status, cardTypeDescriptions, supportPhones, termsLink, super.buildUnknownFields());
    }
  }

  /**
   * Length-delimited because a CardType is nested as a length-prefixed message, for example as the
   * tag 1 entries inside CardTypes.
   */
  private static final class CardTypeAdapter extends ProtoAdapter<CardType> {
    CardTypeAdapter() {
      super(FieldEncoding.LENGTH_DELIMITED, CardType.class);
    }

    @Override
    public int encodedSize(CardType value) {
      // Must count exactly the bytes encode writes, in the same cases, because this size becomes
      // the length prefix when the message is nested. A null field contributes 0, and an empty
      // list adds nothing.
      return (value.uuid != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.uuid) : 0)
          + (value.name != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.name) : 0)
          + (value.providerUUID != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.providerUUID) : 0)
          + (value.picture != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.picture) : 0)
          + (value.status != null ? CardType.Status.ADAPTER.encodedSizeWithTag(5, value.status) : 0)
          + CardTypeDescription.ADAPTER.asRepeated().encodedSizeWithTag(6, value.cardTypeDescriptions)
          + (value.supportPhones != null ? ProtoAdapter.STRING.encodedSizeWithTag(7, value.supportPhones) : 0)
          + (value.termsLink != null ? ProtoAdapter.STRING.encodedSizeWithTag(8, value.termsLink) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, CardType value) throws IOException {
      // Fields are written in tag order and nulls are skipped, so an unset field is absent from
      // the bytes rather than encoded as a default.
      if (value.uuid != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uuid);
      if (value.name != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.name);
      if (value.providerUUID != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.providerUUID);
      if (value.picture != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.picture);
      if (value.status != null) CardType.Status.ADAPTER.encodeWithTag(writer, 5, value.status);
      CardTypeDescription.ADAPTER.asRepeated().encodeWithTag(writer, 6, value.cardTypeDescriptions);
      if (value.supportPhones != null) ProtoAdapter.STRING.encodeWithTag(writer, 7, value.supportPhones);
      if (value.termsLink != null) ProtoAdapter.STRING.encodeWithTag(writer, 8, value.termsLink);
      // Unknown fields are appended after all known fields, as the raw bytes they were read as.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public CardType decode(ProtoReader reader) throws IOException {
      CardType.CardTypeBuilder builder = new CardType.CardTypeBuilder();
      // beginMessage and endMessage bracket the read, and nextTag returns -1 once this message's
      // bytes are used up.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // For single-valued tags a later occurrence overwrites an earlier one, so the last value
          // on the wire wins.
          case 1: builder.setUuid(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.setName(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.setProviderUuid(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.setPicture(ProtoAdapter.STRING.decode(reader)); break;
          case 5: {
            try {
              builder.setStatus(CardType.Status.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // An unrecognised status number such as 7 does not fail the read. It is kept as an
              // unknown varint under tag 5, status stays as it was, and re-encoding still emits
              // the 7.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 6: builder.cardTypeDescriptions.add(CardTypeDescription.ADAPTER.decode(reader)); break;
          case 7: builder.setSupportPhones(ProtoAdapter.STRING.decode(reader)); break;
          case 8: builder.setTermsLink(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Any other tag is read with the raw adapter for its wire encoding and stored as an
            // unknown field, so fields this class lacks pass through intact.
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
    public CardType redact(CardType value) {
      // No field is marked redacted, so scalar values are kept. Only the nested descriptions are
      // redacted, element by element, and the unknown fields are dropped.
      CardType.CardTypeBuilder builder = value.newBuilder();
      Internal.redactElements(builder.cardTypeDescriptions, CardTypeDescription.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
