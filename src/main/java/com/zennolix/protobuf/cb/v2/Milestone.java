/*
 * Holds one record of seven optional fields (a byte id, two float amounts and four enum choices)
 * as an immutable Wire protobuf message, and converts it to and from the protobuf wire format. A
 * Builder collects values, and build() freezes them into a Milestone. The nested adapter encodes
 * fields in tag order and decodes them by tag back into a Builder. Unknown tags and unrecognized
 * enum numbers are kept as unknown fields, so re-encoding a decoded message writes them back. The
 * Parcelable creator reuses the same adapter, so parceling uses the same byte encoding.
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

public final class Milestone extends AndroidMessage<Milestone, Milestone.Builder> {
  public static final ProtoAdapter<Milestone> ADAPTER = new ProtoAdapter_Milestone();

  /**
   * Parcels are read through ADAPTER, so a parceled message round-trips through the same protobuf
   * bytes as the network form.
   */
  public static final Parcelable.Creator<Milestone> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final ByteString DEFAULT_ID = ByteString.EMPTY;

  public static final Float DEFAULT_CHECKPOINT_AMOUNT = 0.0f;

  public static final CheckpointType DEFAULT_CHECKPOINT_TYPE = CheckpointType.RUB;

  /**
   * Refers to the same boxed 0.0f object as DEFAULT_CHECKPOINT_AMOUNT rather than boxing a new
   * one.
   */
  public static final Float DEFAULT_PAYOUT_AMOUNT = DEFAULT_CHECKPOINT_AMOUNT;

  public static final PayoutType DEFAULT_PAYOUT_TYPE = PayoutType.PAYOUT_RUB;

  public static final PayoutSource DEFAULT_PAYOUT_SOURCE = PayoutSource.SUM;

  public static final Status DEFAULT_STATUS = Status.UNDEFINED;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#FLOAT"
  )
  public final Float checkpoint_amount;

  @WireField(
      tag = 3,
      adapter = "com.zennolix.protobuf.cb.v2.Milestone$CheckpointType#ADAPTER"
  )
  public final CheckpointType checkpoint_type;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#FLOAT"
  )
  public final Float payout_amount;

  @WireField(
      tag = 5,
      adapter = "com.zennolix.protobuf.cb.v2.Milestone$PayoutType#ADAPTER"
  )
  public final PayoutType payout_type;

  @WireField(
      tag = 6,
      adapter = "com.zennolix.protobuf.cb.v2.Milestone$PayoutSource#ADAPTER"
  )
  public final PayoutSource payout_source;

  @WireField(
      tag = 7,
      adapter = "com.zennolix.protobuf.cb.v2.Milestone$Status#ADAPTER"
  )
  public final Status status;

  public Milestone(ByteString id, Float checkpoint_amount, CheckpointType checkpoint_type,
      Float payout_amount, PayoutType payout_type, PayoutSource payout_source, Status status) {
    // A message built this way carries no unknown fields, so its encoding holds only the seven
    // known fields.
    this(id, checkpoint_amount, checkpoint_type, payout_amount, payout_type, payout_source, status, ByteString.EMPTY);
  }

  public Milestone(ByteString id, Float checkpoint_amount, CheckpointType checkpoint_type,
      Float payout_amount, PayoutType payout_type, PayoutSource payout_source, Status status,
      ByteString unknownFields) {
    // The superclass keeps the adapter for serialization and keeps unknownFields for equals,
    // hashCode and re-encoding.
    super(ADAPTER, unknownFields);
    this.id = id;
    this.checkpoint_amount = checkpoint_amount;
    this.checkpoint_type = checkpoint_type;
    this.payout_amount = payout_amount;
    this.payout_type = payout_type;
    this.payout_source = payout_source;
    this.status = status;
  }

  @Override
  public Builder newBuilder() {
    // Copies every field and the unknown fields, so a message edited through the builder still
    // re-encodes any extra data it was decoded with.
    Builder builder = new Builder();
    builder.id = id;
    builder.checkpoint_amount = checkpoint_amount;
    builder.checkpoint_type = checkpoint_type;
    builder.payout_amount = payout_amount;
    builder.payout_type = payout_type;
    builder.payout_source = payout_source;
    builder.status = status;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Milestone)) return false;
    Milestone o = (Milestone) other;
    // Unknown fields count toward equality: two messages with the same seven fields but different
    // extra bytes are not equal. Internal.equals treats two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(id, o.id)
        && Internal.equals(checkpoint_amount, o.checkpoint_amount)
        && Internal.equals(checkpoint_type, o.checkpoint_type)
        && Internal.equals(payout_amount, o.payout_amount)
        && Internal.equals(payout_type, o.payout_type)
        && Internal.equals(payout_source, o.payout_source)
        && Internal.equals(status, o.status);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, and 0 means it has not been computed
    // yet. A hash that truly works out to 0 is therefore recomputed on every call. Each step
    // multiplies the running result by 37 and adds the next field's hash, with null fields adding
    // 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (id != null ? id.hashCode() : 0);
      result = result * 37 + (checkpoint_amount != null ? checkpoint_amount.hashCode() : 0);
      result = result * 37 + (checkpoint_type != null ? checkpoint_type.hashCode() : 0);
      result = result * 37 + (payout_amount != null ? payout_amount.hashCode() : 0);
      result = result * 37 + (payout_type != null ? payout_type.hashCode() : 0);
      result = result * 37 + (payout_source != null ? payout_source.hashCode() : 0);
      result = result * 37 + (status != null ? status.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Each present field is prefixed with ", ". Null fields are left out entirely.
    StringBuilder builder = new StringBuilder();
    if (id != null) builder.append(", id=").append(id);
    if (checkpoint_amount != null) builder.append(", checkpoint_amount=").append(checkpoint_amount);
    if (checkpoint_type != null) builder.append(", checkpoint_type=").append(checkpoint_type);
    if (payout_amount != null) builder.append(", payout_amount=").append(payout_amount);
    if (payout_type != null) builder.append(", payout_type=").append(payout_type);
    if (payout_source != null) builder.append(", payout_source=").append(payout_source);
    if (status != null) builder.append(", status=").append(status);
    // Replaces the leading ", " with the class name. With only status=INIT set, ", status=INIT"
    // becomes "Milestone{status=INIT}". With nothing set, replace clamps to the empty buffer,
    // giving "Milestone{}".
    return builder.replace(0, 2, "Milestone{").append('}').toString();
  }

  private static final class ProtoAdapter_Milestone extends ProtoAdapter<Milestone> {
    ProtoAdapter_Milestone() {
      // LENGTH_DELIMITED tells an enclosing message to write this message as a length prefix
      // followed by its bytes.
      super(FieldEncoding.LENGTH_DELIMITED, Milestone.class);
    }

    @Override
    public int encodedSize(Milestone value) {
      // Must agree byte for byte with encode, because a parent writes this size as the length
      // prefix. Null fields add nothing. For example, checkpoint_amount alone costs 5 bytes: one
      // key byte for tag 2 plus a 4-byte float. Unknown fields add their raw byte count.
      return (value.id != null ? BYTES.encodedSizeWithTag(1, value.id) : 0)
          + (value.checkpoint_amount != null ? FLOAT.encodedSizeWithTag(2, value.checkpoint_amount) : 0)
          + (value.checkpoint_type != null ? CheckpointType.ADAPTER.encodedSizeWithTag(3, value.checkpoint_type) : 0)
          + (value.payout_amount != null ? FLOAT.encodedSizeWithTag(4, value.payout_amount) : 0)
          + (value.payout_type != null ? PayoutType.ADAPTER.encodedSizeWithTag(5, value.payout_type) : 0)
          + (value.payout_source != null ? PayoutSource.ADAPTER.encodedSizeWithTag(6, value.payout_source) : 0)
          + (value.status != null ? Status.ADAPTER.encodedSizeWithTag(7, value.status) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Milestone value) throws IOException {
      // Fields are written in tag order and only when non-null, so an unset field is absent from
      // the output rather than written as zero.
      if (value.id != null) BYTES.encodeWithTag(writer, 1, value.id);
      if (value.checkpoint_amount != null) FLOAT.encodeWithTag(writer, 2, value.checkpoint_amount);
      if (value.checkpoint_type != null) CheckpointType.ADAPTER.encodeWithTag(writer, 3, value.checkpoint_type);
      if (value.payout_amount != null) FLOAT.encodeWithTag(writer, 4, value.payout_amount);
      if (value.payout_type != null) PayoutType.ADAPTER.encodeWithTag(writer, 5, value.payout_type);
      if (value.payout_source != null) PayoutSource.ADAPTER.encodeWithTag(writer, 6, value.payout_source);
      if (value.status != null) Status.ADAPTER.encodeWithTag(writer, 7, value.status);
      // Unknown fields are written last, as the raw bytes kept from decoding.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Milestone decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token returned here must be passed to endMessage, which checks that reading stopped
      // exactly at the end of this message.
      long token = reader.beginMessage();
      // nextTag returns -1 once the message's bytes are used up. If a tag repeats, its later value
      // replaces the earlier one in the builder.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.id(BYTES.decode(reader)); break;
          case 2: builder.checkpoint_amount(FLOAT.decode(reader)); break;
          case 3: {
            try {
              // A number with no matching CheckpointType constant throws instead of returning
              // null.
              builder.checkpoint_type(CheckpointType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // An unrecognized enum number, such as 7 for checkpoint_type, is stored as a varint
              // unknown field under tag 3. The typed field stays null, but the number survives
              // re-encoding.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 4: builder.payout_amount(FLOAT.decode(reader)); break;
          case 5: {
            try {
              builder.payout_type(PayoutType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 6: {
            try {
              builder.payout_source(PayoutSource.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 7: {
            try {
              // Same handling as tag 3: a status number outside 0 to 5 becomes an unknown varint
              // under tag 7, and status stays null.
              builder.status(Status.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          default: {
            // For a tag this class does not know, the wire type is peeked so that the matching raw
            // adapter can consume exactly that field's bytes. Reading then continues in step with
            // the next tag.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // Any field that never appeared in the input stays null in the built message.
      return builder.build();
    }

    @Override
    public Milestone redact(Milestone value) {
      // Redaction here only drops unknown fields, because none of the seven known fields is
      // treated as sensitive.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * A mutable companion whose public fields may also be set directly. Each setter returns the
   * builder, so calls can be chained before build().
   */
  public static final class Builder extends Message.Builder<Milestone, Builder> {
    public ByteString id;

    public Float checkpoint_amount;

    public CheckpointType checkpoint_type;

    public Float payout_amount;

    public PayoutType payout_type;

    public PayoutSource payout_source;

    public Status status;

    public Builder() {
    }

    public Builder id(ByteString id) {
      this.id = id;
      return this;
    }

    public Builder checkpoint_amount(Float checkpoint_amount) {
      this.checkpoint_amount = checkpoint_amount;
      return this;
    }

    public Builder checkpoint_type(CheckpointType checkpoint_type) {
      this.checkpoint_type = checkpoint_type;
      return this;
    }

    public Builder payout_amount(Float payout_amount) {
      this.payout_amount = payout_amount;
      return this;
    }

    public Builder payout_type(PayoutType payout_type) {
      this.payout_type = payout_type;
      return this;
    }

    public Builder payout_source(PayoutSource payout_source) {
      this.payout_source = payout_source;
      return this;
    }

    public Builder status(Status status) {
      this.status = status;
      return this;
    }

    @Override
    public Milestone build() {
      // buildUnknownFields gathers every unknown field added through addUnknownField, including
      // those recorded while decoding.
      return new Milestone(id, checkpoint_amount, checkpoint_type, payout_amount, payout_type, payout_source, status, super.buildUnknownFields());
    }
  }

  /**
   * The numbers in parentheses are the protobuf wire values, not the ordinal positions.
   */
  public enum CheckpointType implements WireEnum {
    RUB(0),

    PIECE(1);

    /**
     * Decodes a number through the enum's values and throws EnumConstantNotFoundException when
     * none matches, which decode catches.
     */
    public static final ProtoAdapter<CheckpointType> ADAPTER = ProtoAdapter.newEnumAdapter(CheckpointType.class);

    private final int value;

    private CheckpointType(int value) {
      this.value = value;
    }

    @Override
    public int getValue() {
      return value;
    }

    /**
     * Returns null for any number without a constant; for example, fromValue(2) gives null.
     */
    public static CheckpointType fromValue(int value) {
      switch (value) {
        case 0: return RUB;
        case 1: return PIECE;
        default: return null;
      }
    }
  }

  public enum PayoutType implements WireEnum {
    PAYOUT_RUB(0),

    PERCENT(1);

    public static final ProtoAdapter<PayoutType> ADAPTER = ProtoAdapter.newEnumAdapter(PayoutType.class);

    private final int value;

    private PayoutType(int value) {
      this.value = value;
    }

    @Override
    public int getValue() {
      return value;
    }

    /**
     * Returns null for any number other than 0 or 1.
     */
    public static PayoutType fromValue(int value) {
      switch (value) {
        case 0: return PAYOUT_RUB;
        case 1: return PERCENT;
        default: return null;
      }
    }
  }

  public enum PayoutSource implements WireEnum {
    SUM(0),

    PRICE(1);

    public static final ProtoAdapter<PayoutSource> ADAPTER = ProtoAdapter.newEnumAdapter(PayoutSource.class);

    private final int value;

    private PayoutSource(int value) {
      this.value = value;
    }

    @Override
    public int getValue() {
      return value;
    }

    /**
     * Returns null for any number other than 0 or 1.
     */
    public static PayoutSource fromValue(int value) {
      switch (value) {
        case 0: return SUM;
        case 1: return PRICE;
        default: return null;
      }
    }
  }

  /**
   * The wire numbers run 0 through 5. UNDEFINED takes 0, the value proto3 uses when nothing was
   * set.
   */
  public enum Status implements WireEnum {
    UNDEFINED(0),

    INIT(1),

    SKIPPED(2),

    REDEEMABLE(3),

    UNREACHABLE(4),

    REDEEMED(5);

    public static final ProtoAdapter<Status> ADAPTER = ProtoAdapter.newEnumAdapter(Status.class);

    private final int value;

    private Status(int value) {
      this.value = value;
    }

    @Override
    public int getValue() {
      return value;
    }

    /**
     * Returns null for any number above 5 or below 0, for example fromValue(6).
     */
    public static Status fromValue(int value) {
      switch (value) {
        case 0: return UNDEFINED;
        case 1: return INIT;
        case 2: return SKIPPED;
        case 3: return REDEEMABLE;
        case 4: return UNREACHABLE;
        case 5: return REDEEMED;
        default: return null;
      }
    }
  }
}
