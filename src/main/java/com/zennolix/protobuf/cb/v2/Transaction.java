/*
 * Holds an immutable Wire protobuf message for one transaction: an id, a float amount, a message,
 * a processed_at string, three enums (Direction, Status and Source) and three nested messages
 * (PaymentMethod, Check and Campaign). ProtoAdapter_Transaction writes the present fields in tag
 * order 1 to 10, then the preserved unknown fields. Its decode fills a Builder tag by tag and
 * hands nested messages to their own ADAPTERs. Enum numbers that the enums below do not list are
 * kept as unknown varint fields rather than dropped. CREATOR reuses ADAPTER to move instances
 * through Android parcels.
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

/**
 * Сведения о транзакции
 */
public final class Transaction extends AndroidMessage<Transaction, Transaction.Builder> {
  public static final ProtoAdapter<Transaction> ADAPTER = new ProtoAdapter_Transaction();

  /**
   * Must come after ADAPTER, because static initializers run top to bottom and an earlier CREATOR
   * would capture a null adapter.
   */
  public static final Parcelable.Creator<Transaction> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final ByteString DEFAULT_ID = ByteString.EMPTY;

  public static final Float DEFAULT_AMOUNT = 0.0F;

  public static final String DEFAULT_MESSAGE = "";

  public static final Direction DEFAULT_DIRECTION = Direction.IN;

  public static final Status DEFAULT_STATUS = Status.PROCESSING;

  public static final String DEFAULT_PROCESSED_AT = "";

  public static final Source DEFAULT_SOURCE = Source.CALCULATION;

  /**
   * Tags 1 to 10 must match the numbers used in encode, encodedSize and decode, and also the
   * peer's schema.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#FLOAT"
  )
  public final Float amount;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String message;

  @WireField(
      tag = 4,
      adapter = "com.zennolix.protobuf.cb.v2.PaymentMethod#ADAPTER"
  )
  public final PaymentMethod payment_method;

  @WireField(
      tag = 5,
      adapter = "com.zennolix.protobuf.cb.v2.Transaction$Direction#ADAPTER"
  )
  public final Direction direction;

  @WireField(
      tag = 6,
      adapter = "com.zennolix.protobuf.cb.v2.Transaction$Status#ADAPTER"
  )
  public final Status status;

  /**
   * Чек
   */
  @WireField(
      tag = 7,
      adapter = "com.zennolix.protobuf.cb.v2.Check#ADAPTER"
  )
  public final Check check;

  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String processed_at;

  @WireField(
      tag = 9,
      adapter = "com.zennolix.protobuf.cb.v2.Transaction$Source#ADAPTER"
  )
  public final Source source;

  @WireField(
      tag = 10,
      adapter = "com.zennolix.protobuf.cb.v2.Campaign#ADAPTER"
  )
  public final Campaign campaign;

  /**
   * A shortcut for a transaction that has no unknown fields.
   */
  public Transaction(ByteString id, Float amount, String message, PaymentMethod payment_method,
      Direction direction, Status status, Check check, String processed_at, Source source,
      Campaign campaign) {
    this(id, amount, message, payment_method, direction, status, check, processed_at, source, campaign, ByteString.EMPTY);
  }

  /**
   * Nothing is validated, so any field, including the enums and the nested messages, may be null,
   * which means absent.
   */
  public Transaction(ByteString id, Float amount, String message, PaymentMethod payment_method,
      Direction direction, Status status, Check check, String processed_at, Source source,
      Campaign campaign, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.id = id;
    this.amount = amount;
    this.message = message;
    this.payment_method = payment_method;
    this.direction = direction;
    this.status = status;
    this.check = check;
    this.processed_at = processed_at;
    this.source = source;
    this.campaign = campaign;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.id = id;
    builder.amount = amount;
    builder.message = message;
    builder.payment_method = payment_method;
    builder.direction = direction;
    builder.status = status;
    builder.check = check;
    builder.processed_at = processed_at;
    builder.source = source;
    builder.campaign = campaign;
    // Copying unknown fields keeps unread tags and unknown enum numbers through a newBuilder and
    // build cycle.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Transaction)) return false;
    Transaction o = (Transaction) other;
    // Internal.equals treats two nulls as equal. amount is compared with Float.equals, so NaN
    // equals NaN while 0.0f and -0.0f differ.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(id, o.id)
        && Internal.equals(amount, o.amount)
        && Internal.equals(message, o.message)
        && Internal.equals(payment_method, o.payment_method)
        && Internal.equals(direction, o.direction)
        && Internal.equals(status, o.status)
        && Internal.equals(check, o.check)
        && Internal.equals(processed_at, o.processed_at)
        && Internal.equals(source, o.source)
        && Internal.equals(campaign, o.campaign);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, where 0 means not computed. Fields are
    // folded in with factor 37 in declaration order, so reordering these lines changes every hash.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (id != null ? id.hashCode() : 0);
      result = result * 37 + (amount != null ? amount.hashCode() : 0);
      result = result * 37 + (message != null ? message.hashCode() : 0);
      result = result * 37 + (payment_method != null ? payment_method.hashCode() : 0);
      result = result * 37 + (direction != null ? direction.hashCode() : 0);
      result = result * 37 + (status != null ? status.hashCode() : 0);
      result = result * 37 + (check != null ? check.hashCode() : 0);
      result = result * 37 + (processed_at != null ? processed_at.hashCode() : 0);
      result = result * 37 + (source != null ? source.hashCode() : 0);
      result = result * 37 + (campaign != null ? campaign.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (id != null) builder.append(", id=").append(id);
    if (amount != null) builder.append(", amount=").append(amount);
    if (message != null) builder.append(", message=").append(message);
    if (payment_method != null) builder.append(", payment_method=").append(payment_method);
    if (direction != null) builder.append(", direction=").append(direction);
    if (status != null) builder.append(", status=").append(status);
    if (check != null) builder.append(", check=").append(check);
    if (processed_at != null) builder.append(", processed_at=").append(processed_at);
    if (source != null) builder.append(", source=").append(source);
    if (campaign != null) builder.append(", campaign=").append(campaign);
    // Only present fields are printed, and nested messages use their own toString. amount 1.5 with
    // status PAID gives Transaction{amount=1.5, status=PAID}, and all fields null gives
    // Transaction{}.
    return builder.replace(0, 2, "Transaction{").append('}').toString();
  }

  /**
   * The number passed to each constant is what goes on the wire through getValue, not the ordinal:
   * IN is 0 and OUT is 1.
   */
  public enum Direction implements WireEnum {
    IN(0),

    OUT(1);

    public static final ProtoAdapter<Direction> ADAPTER = ProtoAdapter.newEnumAdapter(Direction.class);

    private final int value;

    Direction(int value) {
      this.value = value;
    }

    /**
     * Return the constant for {@code value} or null.
     */
    public static Direction fromValue(int value) {
      // A number with no case returns null. For such numbers decode below catches
      // EnumConstantNotFoundException from the adapter.
      switch (value) {
        case 0: return IN;
        case 1: return OUT;
        default: return null;
      }
    }

    @Override
    public int getValue() {
      return value;
    }
  }

  /**
   * Each constant's number is its wire value and must match its case in fromValue. A new constant
   * needs an unused number and a matching case.
   */
  public enum Status implements WireEnum {
    PROCESSING(0),

    PROCESSED(1),

    FAILED(2),

    SKIPPED(3),

    PAID(4),

    AWAITING_CONFIRMATION(5),

    AWAITING_PAYMENT(6);

    /**
     * Writes getValue() as a varint, so PAID under tag 6 costs 1 key byte plus 1 value byte.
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
      switch (value) {
        case 0: return PROCESSING;
        case 1: return PROCESSED;
        case 2: return FAILED;
        case 3: return SKIPPED;
        case 4: return PAID;
        case 5: return AWAITING_CONFIRMATION;
        case 6: return AWAITING_PAYMENT;
        default: return null;
      }
    }

    @Override
    public int getValue() {
      return value;
    }
  }

  /**
   * Источник транзакции
   */
  public enum Source implements WireEnum {
    /**
     * Numbers 0 to 4 must stay in step with the cases in fromValue below.
     */
    CALCULATION(0),

    WITHDRAWAL(1),

    LOTTERY(2),

    EXPIRATION(3),

    PENB(4);

    public static final ProtoAdapter<Source> ADAPTER = ProtoAdapter.newEnumAdapter(Source.class);

    private final int value;

    Source(int value) {
      this.value = value;
    }

    /**
     * Return the constant for {@code value} or null.
     */
    public static Source fromValue(int value) {
      switch (value) {
        case 0: return CALCULATION;
        case 1: return WITHDRAWAL;
        case 2: return LOTTERY;
        case 3: return EXPIRATION;
        case 4: return PENB;
        default: return null;
      }
    }

    @Override
    public int getValue() {
      return value;
    }
  }

  /**
   * A mutable holder with public fields. Each setter returns this for chaining, no field is
   * required, and unset fields reach the message as null.
   */
  public static final class Builder extends Message.Builder<Transaction, Builder> {
    public ByteString id;

    public Float amount;

    public String message;

    public PaymentMethod payment_method;

    public Direction direction;

    public Status status;

    public Check check;

    public String processed_at;

    public Source source;

    public Campaign campaign;

    public Builder() {
    }

    public Builder id(ByteString id) {
      this.id = id;
      return this;
    }

    public Builder amount(Float amount) {
      this.amount = amount;
      return this;
    }

    public Builder message(String message) {
      this.message = message;
      return this;
    }

    public Builder payment_method(PaymentMethod payment_method) {
      this.payment_method = payment_method;
      return this;
    }

    public Builder direction(Direction direction) {
      this.direction = direction;
      return this;
    }

    public Builder status(Status status) {
      this.status = status;
      return this;
    }

    /**
     * Чек
     */
    public Builder check(Check check) {
      this.check = check;
      return this;
    }

    public Builder processed_at(String processed_at) {
      this.processed_at = processed_at;
      return this;
    }

    public Builder source(Source source) {
      this.source = source;
      return this;
    }

    public Builder campaign(Campaign campaign) {
      this.campaign = campaign;
      return this;
    }

    @Override
    public Transaction build() {
      // buildUnknownFields supplies the tags gathered by addUnknownField during decode or copied
      // in by newBuilder.
      return new Transaction(id, amount, message, payment_method, direction, status, check,
          processed_at, source, campaign, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Transaction extends ProtoAdapter<Transaction> {
    ProtoAdapter_Transaction() {
      super(FieldEncoding.LENGTH_DELIMITED, Transaction.class);
    }

    @Override
    public int encodedSize(Transaction value) {
      // The sum must equal the bytes encode writes, because a length-delimited message is prefixed
      // with this size when it is nested. amount is fixed32, so it always costs 1 + 4 = 5 bytes
      // under tag 2. Tag 10 still fits in a one-byte key.
      return (value.id != null ? ProtoAdapter.BYTES.encodedSizeWithTag(1, value.id) : 0)
          + (value.amount != null ? ProtoAdapter.FLOAT.encodedSizeWithTag(2, value.amount) : 0)
          + (value.message != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.message) : 0)
          + (value.payment_method != null ? PaymentMethod.ADAPTER.encodedSizeWithTag(4, value.payment_method) : 0)
          + (value.direction != null ? Direction.ADAPTER.encodedSizeWithTag(5, value.direction) : 0)
          + (value.status != null ? Status.ADAPTER.encodedSizeWithTag(6, value.status) : 0)
          + (value.check != null ? Check.ADAPTER.encodedSizeWithTag(7, value.check) : 0)
          + (value.processed_at != null ? ProtoAdapter.STRING.encodedSizeWithTag(8, value.processed_at) : 0)
          + (value.source != null ? Source.ADAPTER.encodedSizeWithTag(9, value.source) : 0)
          + (value.campaign != null ? Campaign.ADAPTER.encodedSizeWithTag(10, value.campaign) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Transaction value) throws IOException {
      // Fields are written in ascending tag order, and null fields are skipped entirely. Unknown
      // fields go last, so their order within the output differs from the order in which they were
      // read.
      if (value.id != null) ProtoAdapter.BYTES.encodeWithTag(writer, 1, value.id);
      if (value.amount != null) ProtoAdapter.FLOAT.encodeWithTag(writer, 2, value.amount);
      if (value.message != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.message);
      if (value.payment_method != null) PaymentMethod.ADAPTER.encodeWithTag(writer, 4, value.payment_method);
      if (value.direction != null) Direction.ADAPTER.encodeWithTag(writer, 5, value.direction);
      if (value.status != null) Status.ADAPTER.encodeWithTag(writer, 6, value.status);
      if (value.check != null) Check.ADAPTER.encodeWithTag(writer, 7, value.check);
      if (value.processed_at != null) ProtoAdapter.STRING.encodeWithTag(writer, 8, value.processed_at);
      if (value.source != null) Source.ADAPTER.encodeWithTag(writer, 9, value.source);
      if (value.campaign != null) Campaign.ADAPTER.encodeWithTag(writer, 10, value.campaign);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Transaction decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // The loop runs until nextTag returns -1 at the end of this message. A repeated tag
      // overwrites the earlier value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.id(ProtoAdapter.BYTES.decode(reader)); break;
          case 2: builder.amount(ProtoAdapter.FLOAT.decode(reader)); break;
          case 3: builder.message(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.payment_method(PaymentMethod.ADAPTER.decode(reader)); break;
          // An unrecognised direction number leaves direction null but is kept as an unknown
          // varint under the same tag.
          case 5: {
            try {
              builder.direction(Direction.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 6: {
            try {
              builder.status(Status.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // For a status of 9 there is no constant, so the adapter throws. The 9 is stored
              // under tag 6 and status stays null, so re-encoding still writes 9.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 7: builder.check(Check.ADAPTER.decode(reader)); break;
          case 8: builder.processed_at(ProtoAdapter.STRING.decode(reader)); break;
          case 9: {
            try {
              builder.source(Source.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // An unknown source number is kept in the same way, so a newer peer's value survives
              // a pass through this class.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 10: builder.campaign(Campaign.ADAPTER.decode(reader)); break;
          default: {
            // Any other tag is read by its wire type alone and stored, so it is preserved without
            // being interpreted.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Pairs with beginMessage, so a caller decoding an enclosing message resumes right after
      // this one.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public Transaction redact(Transaction value) {
      Builder builder = value.newBuilder();
      // newBuilder copies references, so only the builder's fields are replaced and the original
      // transaction stays unchanged. Each nested message goes through its own adapter's redact.
      if (builder.payment_method != null) builder.payment_method = PaymentMethod.ADAPTER.redact(builder.payment_method);
      if (builder.check != null) builder.check = Check.ADAPTER.redact(builder.check);
      if (builder.campaign != null) builder.campaign = Campaign.ADAPTER.redact(builder.campaign);
      // This also discards unknown enum numbers that decode stored here, so a transaction read
      // with status 9 ends up with neither a status nor the 9.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
