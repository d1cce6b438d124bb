/*
 * Represents a card record: identifiers, number, status, an expiry value, a nested card type value
 * and a barcode. It converts to and from protobuf bytes through one shared Wire adapter, which
 * also drives the Android Parcelable creator. A builder collects nullable fields; decoding walks
 * the tags into that builder, and build() freezes the result together with any unrecognized
 * fields. Encoding writes each non-null field in tag order followed by the kept unknown bytes, and
 * encodedSize has to agree with it byte for byte. Redaction descends into the card type before
 * dropping unknown fields.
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

import okio.ByteString;

/**
 * Карта
 */
public final class Card extends AndroidMessage<Card, Card.CardBuilder> {
  /**
   * Shared by the constructor, CREATOR and any message embedding a Card, such as the card field of
   * CardContact. It must be initialized before CREATOR reads it.
   */
  public static final ProtoAdapter<Card> ADAPTER = new CardAdapter();

  public static final Parcelable.Creator<Card> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final Status DEFAULT_STATUS = Status.NEW;

  /**
   * Neither default is applied anywhere in this class. An absent status or expiredDate decodes to
   * null, which differs from a stored 0 in equals and hashCode.
   */
  public static final Long DEFAULT_EXPIRED_DATE = 0L;

  /**
   * UUID карты
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String uuid;

  /**
   * Название карты
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String name;

  /**
   * Номер карты
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String number;

  /**
   * UUID контакта
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String contactUUID;

  /**
   * UUID типа карты
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String cardTypeUUID;

  /**
   * UUID провайдера
   */
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String providerUUID;

  /**
   * Статус карты
   */
  @WireField(
      tag = 7,
      adapter = "com.zennolix.protobuf.lc.v1.Card$Status#ADAPTER"
  )
  public final Status status;

  /**
   * Дата окончания действия карты
   */
  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long expiredDate;

  /**
   * Тип карты
   */
  @WireField(
      tag = 9,
      adapter = "com.zennolix.protobuf.lc.v1.CardType#ADAPTER"
  )
  public final CardType cardType;

  /**
   * Штрихкод карты
   */
  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String barcode;

  public Card(String uuid, String name, String number, String contactUUID, String cardTypeUUID,
      String providerUUID, Status status, Long expiredDate, CardType cardType, String barcode,
      ByteString unknownFields) {
    // Takes every field positionally and stores String, Long and enum values as given, with no
    // defaults or validation, so null means the field is absent.
    super(ADAPTER, unknownFields);
    this.uuid = uuid;
    this.name = name;
    this.number = number;
    this.contactUUID = contactUUID;
    this.cardTypeUUID = cardTypeUUID;
    this.providerUUID = providerUUID;
    this.status = status;
    this.expiredDate = expiredDate;
    this.cardType = cardType;
    this.barcode = barcode;
  }

  @Override
  public CardBuilder newBuilder() {
    // Copies field references and unknown bytes into a new builder; the Card itself never changes,
    // so a caller edits the copy and calls build().
    CardBuilder builder = new CardBuilder();
    builder.uuid = uuid;
    builder.name = name;
    builder.number = number;
    builder.contactUUID = contactUUID;
    builder.cardTypeUUID = cardTypeUUID;
    builder.providerUUID = providerUUID;
    builder.status = status;
    builder.expiredDate = expiredDate;
    builder.cardType = cardType;
    builder.barcode = barcode;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Card)) return false;
    Card o = (Card) other;
    // All ten known fields plus the unknown bytes must match. Long and enum values compare through
    // equals, so a 0 expiry equals only another 0, never null.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(uuid, o.uuid)
        && Internal.equals(name, o.name)
        && Internal.equals(number, o.number)
        && Internal.equals(contactUUID, o.contactUUID)
        && Internal.equals(cardTypeUUID, o.cardTypeUUID)
        && Internal.equals(providerUUID, o.providerUUID)
        && Internal.equals(status, o.status)
        && Internal.equals(expiredDate, o.expiredDate)
        && Internal.equals(cardType, o.cardType)
        && Internal.equals(barcode, o.barcode);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited hashCode field, with 0 meaning not yet computed. Fields fold in
    // order as result * 37 + hash, with null giving 0: from a running 2, a uuid hashing to 3 gives
    // 77, then a null name gives 2849.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (uuid != null ? uuid.hashCode() : 0);
      result = result * 37 + (name != null ? name.hashCode() : 0);
      result = result * 37 + (number != null ? number.hashCode() : 0);
      result = result * 37 + (contactUUID != null ? contactUUID.hashCode() : 0);
      result = result * 37 + (cardTypeUUID != null ? cardTypeUUID.hashCode() : 0);
      result = result * 37 + (providerUUID != null ? providerUUID.hashCode() : 0);
      result = result * 37 + (status != null ? status.hashCode() : 0);
      result = result * 37 + (expiredDate != null ? expiredDate.hashCode() : 0);
      result = result * 37 + (cardType != null ? cardType.hashCode() : 0);
      result = result * 37 + (barcode != null ? barcode.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Labels differ from field names (UUID, expired_date, card_type). The leading ", " of the
    // first present field is replaced by Card{, and a card with all fields null prints Card{}.
    if (uuid != null) builder.append(", UUID=").append(uuid);
    if (name != null) builder.append(", name=").append(name);
    if (number != null) builder.append(", number=").append(number);
    if (contactUUID != null) builder.append(", contactUUID=").append(contactUUID);
    if (cardTypeUUID != null) builder.append(", cardTypeUUID=").append(cardTypeUUID);
    if (providerUUID != null) builder.append(", providerUUID=").append(providerUUID);
    if (status != null) builder.append(", status=").append(status);
    if (expiredDate != null) builder.append(", expired_date=").append(expiredDate);
    if (cardType != null) builder.append(", card_type=").append(cardType);
    if (barcode != null) builder.append(", barcode=").append(barcode);
    return builder.replace(0, 2, "Card{").append('}').toString();
  }

  /**
   * Статус карты
   */
  public enum Status implements WireEnum {
    NEW(0),

    ACTIVE(1),

    BLOCKED(2),

    CLOSED(3),

    COMPLETED(4);

    /**
     * Resolves wire numbers 0 to 4 through these constants. Other numbers raise
     * EnumConstantNotFoundException, which decode handles for tag 7.
     */
    public static final ProtoAdapter<Status> ADAPTER = ProtoAdapter.newEnumAdapter(Status.class);

    private final int value;

    Status(int value) {
      this.value = value;
    }

    /**
     * Return the constant for {@code value} or null.
     */
    public static Status fromValue(int value) {
      // Numbers outside 0 to 4, negatives included, fall to the default branch.
      switch (value) {
        case 0: return NEW;
        case 1: return ACTIVE;
        case 2: return BLOCKED;
        case 3: return CLOSED;
        case 4: return COMPLETED;
        default: return null;
      }
    }

    @Override
    public int getValue() {
      return value;
    }
  }

  /**
   * Public mutable fields are filled by newBuilder and decode. Setters accept null, which leaves
   * the field out of the encoding, and return this for chaining.
   */
  public static final class CardBuilder extends Message.Builder<Card, CardBuilder> {
    public String uuid;

    public String name;

    public String number;

    public String contactUUID;

    public String cardTypeUUID;

    public String providerUUID;

    public Status status;

    public Long expiredDate;

    public CardType cardType;

    public String barcode;

    public CardBuilder() {
    }

    /**
     * UUID карты
     */
    public CardBuilder setUuid(String uuid) {
      this.uuid = uuid;
      return this;
    }

    /**
     * Штрихкод карты
     */
    public CardBuilder setBarcode(String barcode) {
      this.barcode = barcode;
      return this;
    }

    @Override
    public Card build() {
      // Passes fields in constructor order and attaches the unknown bytes gathered by
      // addUnknownField during decode or copied by newBuilder.
      return new Card(uuid, name, number, contactUUID, cardTypeUUID, providerUUID, status, expiredDate, cardType, barcode, super.buildUnknownFields());
    }

    /**
     * UUID типа карты
     */
    public CardBuilder setCardTypeUUID(String cardTypeUUID) {
      this.cardTypeUUID = cardTypeUUID;
      return this;
    }

    /**
     * Тип карты
     */
    public CardBuilder setCardType(CardType cardType) {
      this.cardType = cardType;
      return this;
    }

    /**
     * UUID контакта
     */
    public CardBuilder setContactUUID(String contactUUID) {
      this.contactUUID = contactUUID;
      return this;
    }

    /**
     * Дата окончания действия карты
     */
    public CardBuilder setExpiredDate(Long expiredDate) {
      this.expiredDate = expiredDate;
      return this;
    }

    /**
     * Название карты
     */
    public CardBuilder setName(String name) {
      this.name = name;
      return this;
    }

    /**
     * Номер карты
     */
    public CardBuilder setNumber(String number) {
      this.number = number;
      return this;
    }

    /**
     * UUID провайдера
     */
    public CardBuilder setProviderUUID(String providerUUID) {
      this.providerUUID = providerUUID;
      return this;
    }

    /**
     * Статус карты
     */
    public CardBuilder setStatus(Status status) {
      this.status = status;
      return this;
    }
  }

  private static final class CardAdapter extends ProtoAdapter<Card> {
    CardAdapter() {
      // LENGTH_DELIMITED lets a Card sit inside another message, such as CardContact, as a length
      // prefix followed by the bytes from encode.
      super(FieldEncoding.LENGTH_DELIMITED, Card.class);
    }

    @Override
    public int encodedSize(Card value) {
      // Must repeat the null checks in encode field for field, since the enclosing message writes
      // this total as the length prefix of the Card. Tags 1 to 15 need one key byte, so a name of
      // "abc" costs 1 key + 1 length + 3 data = 5 bytes, and an expiredDate of 0 costs 2.
      return (value.uuid != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.uuid) : 0)
          + (value.name != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.name) : 0)
          + (value.number != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.number) : 0)
          + (value.contactUUID != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.contactUUID) : 0)
          + (value.cardTypeUUID != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.cardTypeUUID) : 0)
          + (value.providerUUID != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.providerUUID) : 0)
          + (value.status != null ? Status.ADAPTER.encodedSizeWithTag(7, value.status) : 0)
          + (value.expiredDate != null ? ProtoAdapter.UINT64.encodedSizeWithTag(8, value.expiredDate) : 0)
          + (value.cardType != null ? CardType.ADAPTER.encodedSizeWithTag(9, value.cardType) : 0)
          + (value.barcode != null ? ProtoAdapter.STRING.encodedSizeWithTag(10, value.barcode) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Card value) throws IOException {
      if (value.uuid != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uuid);
      if (value.name != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.name);
      if (value.number != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.number);
      if (value.contactUUID != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.contactUUID);
      if (value.cardTypeUUID != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.cardTypeUUID);
      if (value.providerUUID != null) ProtoAdapter.STRING.encodeWithTag(writer, 6, value.providerUUID);
      if (value.status != null) Status.ADAPTER.encodeWithTag(writer, 7, value.status);
      // expiredDate is a signed Long written as uint64. A negative value takes the full 10-byte
      // varint, and decoding a value above Long.MAX_VALUE gives a negative Long.
      if (value.expiredDate != null) ProtoAdapter.UINT64.encodeWithTag(writer, 8, value.expiredDate);
      if (value.cardType != null) CardType.ADAPTER.encodeWithTag(writer, 9, value.cardType);
      if (value.barcode != null) ProtoAdapter.STRING.encodeWithTag(writer, 10, value.barcode);
      // Unknown bytes follow the known fields unchanged, so fields this class does not know are
      // passed through.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Card decode(ProtoReader reader) throws IOException {
      CardBuilder builder = new CardBuilder();
      // The token bounds this message inside the stream, and nextTag returns -1 at its end.
      // Repeated tags overwrite, so the last value wins.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.setUuid(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.setName(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.setNumber(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.setContactUUID(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.setCardTypeUUID(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.setProviderUUID(ProtoAdapter.STRING.decode(reader)); break;
          case 7: {
            try {
              builder.setStatus(Status.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // A status number outside 0 to 4 is stored as a raw varint under tag 7 rather than
              // lost. Status stays null unless an earlier tag-7 entry set it.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 8: builder.setExpiredDate(ProtoAdapter.UINT64.decode(reader)); break;
          case 9: builder.setCardType(CardType.ADAPTER.decode(reader)); break;
          case 10: builder.setBarcode(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Other tags are read by the raw adapter for their wire type and kept as unknown
            // fields for re-encoding.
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
    public Card redact(Card value) {
      Card.CardBuilder builder = value.newBuilder();
      // Redaction recurses into the nested cardType and drops unknown fields, but keeps number,
      // barcode and the other strings exactly as they are.
      if (builder.cardType != null) builder.cardType = CardType.ADAPTER.redact(builder.cardType);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
