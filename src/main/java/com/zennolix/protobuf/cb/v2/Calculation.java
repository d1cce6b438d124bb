/*
 * Carries one calculation result as an immutable Wire protobuf message with seven optional fields,
 * any of which may be null. Instances come from the constructors, from Builder, or from the nested
 * adapter's decode, and the Parcelable CREATOR also goes through that adapter. Decode fills a
 * Builder tag by tag and finishes with build(). Encode and encodedSize walk the same fields in tag
 * order and must agree on which fields are written. Unrecognised tags and unrecognised enum
 * numbers are kept as unknown fields, so decoding and then encoding again does not lose them.
 */
package com.zennolix.protobuf.cb.v2;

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

public final class Calculation extends AndroidMessage<Calculation, Calculation.Builder> {
  /**
   * This single adapter is used by the constructors, by CREATOR and by the field annotations of
   * other messages that embed this one.
   */
  public static final ProtoAdapter<Calculation> ADAPTER = new ProtoAdapter_Calculation();

  private static final long serialVersionUID = 0L;

  /**
   * It must stay declared after ADAPTER, because static fields initialise in order; placed above
   * it, newCreator would receive null.
   */
  public static final Parcelable.Creator<Calculation> CREATOR = AndroidMessage.newCreator(ADAPTER);

  /**
   * These defaults exist only for callers: neither the constructor nor decode substitutes them, so
   * an absent field stays null.
   */
  public static final Float DEFAULT_AMOUNT = 0F;

  public static final String DEFAULT_MESSAGE = "";

  public static final Status DEFAULT_STATUS = Status.UNKNOWN;

  public static final Type DEFAULT_TYPE = Type.IMMEDIATE;

  public static final AmountType DEFAULT_AMOUNT_TYPE = AmountType.RUB;

  /**
   * Сумма скидки
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#FLOAT"
  )
  public final Float amount;

  /**
   * Текстовое сообщение
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String message;

  /**
   * Статус
   */
  @WireField(
      tag = 3,
      adapter = "com.zennolix.protobuf.cb.v2.Calculation$Status#ADAPTER"
  )
  public final Status status;

  /**
   * Какая кампания сработала
   */
  @WireField(
      tag = 4,
      adapter = "com.zennolix.protobuf.cb.v2.Campaign#ADAPTER"
  )
  public final Campaign campaign;

  /**
   * Какой Item сработал
   */
  @WireField(
      tag = 5,
      adapter = "com.zennolix.protobuf.cb.v2.Item#ADAPTER"
  )
  public final Item item;

  /**
   * Тип срабатывания
   */
  @WireField(
      tag = 6,
      adapter = "com.zennolix.protobuf.cb.v2.Calculation$Type#ADAPTER"
  )
  public final Type type;

  /**
   * Единицы измерения
   */
  @WireField(
      tag = 7,
      adapter = "com.zennolix.protobuf.cb.v2.Calculation$AmountType#ADAPTER"
  )
  public final AmountType amount_type;

  /**
   * Convenience form for a message with no unknown fields; every argument may be null.
   */
  public Calculation(Float amount, String message, Status status, Campaign campaign, Item item,
      Type type, AmountType amount_type) {
    this(amount, message, status, campaign, item, type, amount_type, ByteString.EMPTY);
  }

  public Calculation(Float amount, String message, Status status, Campaign campaign, Item item,
      Type type, AmountType amount_type, ByteString unknownFields) {
    // The superclass keeps the adapter and the raw unknown-field bytes that encode appends after
    // the known fields.
    super(ADAPTER, unknownFields);
    this.amount = amount;
    this.message = message;
    this.status = status;
    this.campaign = campaign;
    this.item = item;
    this.type = type;
    this.amount_type = amount_type;
  }

  @Override
  public Builder newBuilder() {
    // The builder receives every field plus the unknown bytes, so editing it and rebuilding leaves
    // this instance unchanged; campaign and item are shared by reference.
    Builder builder = new Builder();
    builder.amount = amount;
    builder.message = message;
    builder.status = status;
    builder.campaign = campaign;
    builder.item = item;
    builder.type = type;
    builder.amount_type = amount_type;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Calculation)) return false;
    Calculation o = (Calculation) other;
    // Unknown fields take part in equality, so two messages with identical known fields still
    // differ if only one was decoded with extra tags.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(amount, o.amount)
        && Internal.equals(message, o.message)
        && Internal.equals(status, o.status)
        && Internal.equals(campaign, o.campaign)
        && Internal.equals(item, o.item)
        && Internal.equals(type, o.type)
        && Internal.equals(amount_type, o.amount_type);
  }

  @Override
  public int hashCode() {
    // The inherited hashCode field caches the result, with 0 meaning not yet computed, so a hash
    // that really is 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 and adds the field hash, or 0 for null; if the unknown fields
      // hash to h, an amount of 1.0F (hash 1065353216) gives h*37 + 1065353216.
      result = result * 37 + (amount != null ? amount.hashCode() : 0);
      result = result * 37 + (message != null ? message.hashCode() : 0);
      result = result * 37 + (status != null ? status.hashCode() : 0);
      result = result * 37 + (campaign != null ? campaign.hashCode() : 0);
      result = result * 37 + (item != null ? item.hashCode() : 0);
      result = result * 37 + (type != null ? type.hashCode() : 0);
      result = result * 37 + (amount_type != null ? amount_type.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (amount != null) builder.append(", amount=").append(amount);
    if (message != null) builder.append(", message=").append(message);
    if (status != null) builder.append(", status=").append(status);
    if (campaign != null) builder.append(", campaign=").append(campaign);
    if (item != null) builder.append(", item=").append(item);
    if (type != null) builder.append(", type=").append(type);
    if (amount_type != null) builder.append(", amount_type=").append(amount_type);
    // Each present field adds a leading ", ", and replace swaps the first two characters for the
    // prefix; with only amount 2.5 set this gives "Calculation{amount=2.5}", and with nothing set
    // it gives "Calculation{}".
    return builder.replace(0, 2, "Calculation{").append('}').toString();
  }

  /**
   * The wire numbers come from the constructor argument, not from declaration order, and getValue
   * is what the adapter writes.
   */
  public enum Status implements WireEnum {
    /**
     * Статус скидки неизвестен
     */
    UNKNOWN(0),

    /**
     * Скидка учтена
     */
    SUCCESS(1),

    /**
     * Скидка не сработала
     */
    FAIL(2),

    /**
     * Скидка не работает, нужно показать сообщение
     */
    NOTICE(3);

    /**
     * Decoding maps numbers through fromValue; a number it returns null for raises
     * EnumConstantNotFoundException, which the message adapter catches.
     */
    public static final ProtoAdapter<Status> ADAPTER = ProtoAdapter.newEnumAdapter(Status.class);

    private final int value;

    Status(int value) {
      this.value = value;
    }

    @Override
    public int getValue() {
      return value;
    }

    /**
     * Any number outside 0 to 3 yields null, which marks it as unrecognised.
     */
    public static Status fromValue(int value) {
      switch (value) {
        case 0: return UNKNOWN;
        case 1: return SUCCESS;
        case 2: return FAIL;
        case 3: return NOTICE;
        default: return null;
      }
    }
  }

  public enum Type implements WireEnum {
    /**
     * Сработала на данной покупке
     */
    IMMEDIATE(0),

    /**
     * На следующей покупке
     */
    CUMULATIVE(1);

    public static final ProtoAdapter<Type> ADAPTER = ProtoAdapter.newEnumAdapter(Type.class);

    private final int value;

    Type(int value) {
      this.value = value;
    }

    @Override
    public int getValue() {
      return value;
    }

    /**
     * Only 0 and 1 are known, and anything else yields null.
     */
    public static Type fromValue(int value) {
      switch (value) {
        case 0: return IMMEDIATE;
        case 1: return CUMULATIVE;
        default: return null;
      }
    }
  }

  public enum AmountType implements WireEnum {
    RUB(0),

    PIECE(1);

    public static final ProtoAdapter<AmountType> ADAPTER = ProtoAdapter.newEnumAdapter(AmountType.class);

    private final int value;

    AmountType(int value) {
      this.value = value;
    }

    @Override
    public int getValue() {
      return value;
    }

    /**
     * Only 0 and 1 are known, and anything else yields null.
     */
    public static AmountType fromValue(int value) {
      switch (value) {
        case 0: return RUB;
        case 1: return PIECE;
        default: return null;
      }
    }
  }

  /**
   * Used both by callers and by decode. Fields start null and none is required, so build()
   * succeeds with any of them unset.
   */
  public static final class Builder extends Message.Builder<Calculation, Builder> {
    public Float amount;

    public String message;

    public Status status;

    public Campaign campaign;

    public Item item;

    public Type type;

    public AmountType amount_type;

    public Builder() {
    }

    /**
     * Сумма скидки
     */
    public Builder amount(Float amount) {
      // Passing null clears the field, and it is then left out on encode; each setter returns this
      // for chaining.
      this.amount = amount;
      return this;
    }

    /**
     * Текстовое сообщение
     */
    public Builder message(String message) {
      this.message = message;
      return this;
    }

    /**
     * Статус
     */
    public Builder status(Status status) {
      this.status = status;
      return this;
    }

    /**
     * Какая кампания сработала
     */
    public Builder campaign(Campaign campaign) {
      this.campaign = campaign;
      return this;
    }

    /**
     * Какой Item сработал
     */
    public Builder item(Item item) {
      this.item = item;
      return this;
    }

    /**
     * Тип срабатывания
     */
    public Builder type(Type type) {
      this.type = type;
      return this;
    }

    /**
     * Единицы измерения
     */
    public Builder amount_type(AmountType amount_type) {
      this.amount_type = amount_type;
      return this;
    }

    @Override
    public Calculation build() {
      // buildUnknownFields collects everything passed to addUnknownField, including enum numbers
      // that decode could not map.
      return new Calculation(amount, message, status, campaign, item, type, amount_type, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Calculation extends ProtoAdapter<Calculation> {
    ProtoAdapter_Calculation() {
      // The message is nested on the wire as one length-prefixed run of bytes.
      super(FieldEncoding.LENGTH_DELIMITED, Calculation.class);
    }

    @Override
    public int encodedSize(Calculation value) {
      // This must count exactly what encode writes: each non-null field adds its tag and value
      // size, null fields add nothing, and the unknown bytes add their length.
      return (value.amount != null ? ProtoAdapter.FLOAT.encodedSizeWithTag(1, value.amount) : 0)
          + (value.message != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.message) : 0)
          + (value.status != null ? Status.ADAPTER.encodedSizeWithTag(3, value.status) : 0)
          + (value.campaign != null ? Campaign.ADAPTER.encodedSizeWithTag(4, value.campaign) : 0)
          + (value.item != null ? Item.ADAPTER.encodedSizeWithTag(5, value.item) : 0)
          + (value.type != null ? Type.ADAPTER.encodedSizeWithTag(6, value.type) : 0)
          + (value.amount_type != null ? AmountType.ADAPTER.encodedSizeWithTag(7, value.amount_type) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Calculation value) throws IOException {
      // A null field is skipped, but a field holding its default is still written, so a status of
      // UNKNOWN goes out as tag 3 with value 0.
      if (value.amount != null) ProtoAdapter.FLOAT.encodeWithTag(writer, 1, value.amount);
      if (value.message != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.message);
      if (value.status != null) Status.ADAPTER.encodeWithTag(writer, 3, value.status);
      if (value.campaign != null) Campaign.ADAPTER.encodeWithTag(writer, 4, value.campaign);
      if (value.item != null) Item.ADAPTER.encodeWithTag(writer, 5, value.item);
      if (value.type != null) Type.ADAPTER.encodeWithTag(writer, 6, value.type);
      if (value.amount_type != null) AmountType.ADAPTER.encodeWithTag(writer, 7, value.amount_type);
      // Unknown bytes come after tag 7 regardless of where they first appeared.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Calculation decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token brackets this message's length, so nextTag returns -1 at its end instead of
      // reading into the enclosing data.
      long token = reader.beginMessage();
      // A tag seen twice overwrites the earlier value, including for campaign and item, so the
      // last occurrence wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.amount(ProtoAdapter.FLOAT.decode(reader)); break;
          case 2: builder.message(ProtoAdapter.STRING.decode(reader)); break;
          case 3: {
            try {
              builder.status(Status.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // An enum number that fromValue does not know, such as 9, is stored as an unknown
              // varint under tag 3 instead of failing, and status stays null.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 4: builder.campaign(Campaign.ADAPTER.decode(reader)); break;
          case 5: builder.item(Item.ADAPTER.decode(reader)); break;
          case 6: {
            try {
              builder.type(Type.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // Unmapped type numbers are kept the same way under tag 6.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 7: {
            try {
              builder.amount_type(AmountType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          default: {
            // Other tags are read with the raw adapter for their wire type and saved, so encode
            // writes them out again.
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
    public Calculation redact(Calculation value) {
      Builder builder = value.newBuilder();
      // Nested messages go through their own redact, and scalar fields are kept as they are.
      if (builder.campaign != null) builder.campaign = Campaign.ADAPTER.redact(builder.campaign);
      if (builder.item != null) builder.item = Item.ADAPTER.redact(builder.item);
      // Unknown fields are dropped from the redacted copy.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
