/*
 * Defines a protobuf message with seven optional fields as an immutable, Android-parcelable Wire
 * message: a float progress value, a unit type, fund and lap counts, and a display string. A null
 * field means absent, so encoding, sizing, toString and hashing all skip it. The DEFAULT_*
 * constants are declared but never substituted for nulls by the code shown. Values are built
 * through the Builder or a constructor. The nested adapter converts them to and from wire bytes:
 * it reads through a fresh Builder and keeps tags it does not recognise as unknown fields, so
 * re-encoding passes them on.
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

public final class Progress extends AndroidMessage<Progress, Progress.Builder> {
  /**
   * Shared codec that CREATOR and both constructors hand on. Because it is declared first, static
   * initialisation sets it before CREATOR is built from it.
   */
  public static final ProtoAdapter<Progress> ADAPTER = new ProtoAdapter_Progress();

  /**
   * Parcels carry the message as the bytes ADAPTER writes, so parcel contents follow the same tag
   * layout as the encoder below.
   */
  public static final Parcelable.Creator<Progress> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final Float DEFAULT_CURRENT_PROGRESS = 0.0f;

  public static final ProgressType DEFAULT_PROGRESS_TYPE = ProgressType.RUB;

  /**
   * Reuses DEFAULT_CURRENT_PROGRESS, and the next two Float defaults reuse this one in turn, so
   * all four Float defaults are the same 0.0f value.
   */
  public static final Float DEFAULT_AVAILABLE_FUNDS = DEFAULT_CURRENT_PROGRESS;

  public static final Integer DEFAULT_LAPS_COUNT = 0;

  public static final Float DEFAULT_TOTAL_ACCRUED = DEFAULT_AVAILABLE_FUNDS;

  public static final Float DEFAULT_TOTAL_AMOUNT = DEFAULT_TOTAL_ACCRUED;

  public static final String DEFAULT_MESSAGE = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#FLOAT"
  )
  public final Float current_progress;

  /**
   * Тип того чем считается прогресс выполнения до следующего
   */
  @WireField(
      tag = 2,
      adapter = "com.zennolix.protobuf.cb.v2.Progress$ProgressType#ADAPTER"
  )
  public final ProgressType progress_type;

  /**
   * Доступно к списанию
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#FLOAT"
  )
  public final Float available_funds;

  /**
   * Количество уровней до выполнения Action
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer laps_count;

  /**
   * Всего было начислено
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#FLOAT"
  )
  public final Float total_accrued;

  /**
   * Всего доступно было
   */
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#FLOAT"
  )
  public final Float total_amount;

  /**
   * Сообщение для отрисовки пользователю
   */
  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String message;

  /**
   * Convenience form for messages that carry no unknown fields; it passes ByteString.EMPTY to the
   * full constructor.
   */
  public Progress(Float current_progress, ProgressType progress_type, Float available_funds,
      Integer laps_count, Float total_accrued, Float total_amount, String message) {
    this(current_progress, progress_type, available_funds, laps_count, total_accrued, total_amount, message, ByteString.EMPTY);
  }

  /**
   * Stores each argument as given, null included, with no checks. unknownFields holds the raw
   * bytes of unrecognised tags, which decode collects and encode writes back after the known
   * fields.
   */
  public Progress(Float current_progress, ProgressType progress_type, Float available_funds,
      Integer laps_count, Float total_accrued, Float total_amount, String message,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.current_progress = current_progress;
    this.progress_type = progress_type;
    this.available_funds = available_funds;
    this.laps_count = laps_count;
    this.total_accrued = total_accrued;
    this.total_amount = total_amount;
    this.message = message;
  }

  /**
   * Copies every field and the unknown bytes, so calling build() on an unchanged builder yields a
   * message equal to this one.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.current_progress = current_progress;
    builder.progress_type = progress_type;
    builder.available_funds = available_funds;
    builder.laps_count = laps_count;
    builder.total_accrued = total_accrued;
    builder.total_amount = total_amount;
    builder.message = message;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Progress)) return false;
    Progress o = (Progress) other;
    // Unknown fields are compared first, so two messages with identical known fields still differ
    // if only one carried extra tags from the wire. Internal.equals treats two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(current_progress, o.current_progress)
        && Internal.equals(progress_type, o.progress_type)
        && Internal.equals(available_funds, o.available_funds)
        && Internal.equals(laps_count, o.laps_count)
        && Internal.equals(total_accrued, o.total_accrued)
        && Internal.equals(total_amount, o.total_amount)
        && Internal.equals(message, o.message);
  }

  @Override
  public int hashCode() {
    // hashCode is a cache field from the message base class in which zero means not yet computed,
    // so a message whose hash really is zero is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies the running value by 37 before adding the next field, with null
      // counting as 0. Field order therefore matters: swapping two equal-typed values changes the
      // hash.
      result = result * 37 + (current_progress != null ? current_progress.hashCode() : 0);
      result = result * 37 + (progress_type != null ? progress_type.hashCode() : 0);
      result = result * 37 + (available_funds != null ? available_funds.hashCode() : 0);
      result = result * 37 + (laps_count != null ? laps_count.hashCode() : 0);
      result = result * 37 + (total_accrued != null ? total_accrued.hashCode() : 0);
      result = result * 37 + (total_amount != null ? total_amount.hashCode() : 0);
      result = result * 37 + (message != null ? message.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (current_progress != null) builder.append(", current_progress=").append(current_progress);
    if (progress_type != null) builder.append(", progress_type=").append(progress_type);
    if (available_funds != null) builder.append(", available_funds=").append(available_funds);
    if (laps_count != null) builder.append(", laps_count=").append(laps_count);
    if (total_accrued != null) builder.append(", total_accrued=").append(total_accrued);
    if (total_amount != null) builder.append(", total_amount=").append(total_amount);
    if (message != null) builder.append(", message=").append(message);
    // Each present field was appended with a leading ", ", and replacing the first two characters
    // swaps that separator for the class prefix. With every field null the buffer is empty,
    // replace clamps its range, and the result is "Progress{}".
    return builder.replace(0, 2, "Progress{").append('}').toString();
  }

  /**
   * getValue is the number written to the wire: RUB is 0 and PIECE is 1.
   */
  public enum ProgressType implements WireEnum {
    /**
     * Рубли
     */
    RUB(0),

    /**
     * Штуки
     */
    PIECE(1);

    public static final ProtoAdapter<ProgressType> ADAPTER = ProtoAdapter.newEnumAdapter(ProgressType.class);

    private final int value;

    ProgressType(int value) {
      this.value = value;
    }

    /**
     * Return the constant for {@code value} or null.
     */
    public static ProgressType fromValue(int value) {
      // Maps wire numbers back to constants; any number other than 0 or 1 yields null rather than
      // an exception.
      switch (value) {
        case 0: return RUB;
        case 1: return PIECE;
        default: return null;
      }
    }

    @Override
    public int getValue() {
      return value;
    }
  }

  /**
   * Mutable holder whose public fields the decoder fills one tag at a time. A tag repeated on the
   * wire goes through the same setter again, so the last occurrence wins.
   */
  public static final class Builder extends Message.Builder<Progress, Builder> {
    public Float current_progress;

    public ProgressType progress_type;

    public Float available_funds;

    public Integer laps_count;

    public Float total_accrued;

    public Float total_amount;

    public String message;

    public Builder() {
    }

    /**
     * Like every setter here, it accepts null, which leaves the field absent, and returns this for
     * chaining.
     */
    public Builder current_progress(Float current_progress) {
      this.current_progress = current_progress;
      return this;
    }

    /**
     * Тип того чем считается прогресс выполнения до следующего
     */
    public Builder progress_type(ProgressType progress_type) {
      this.progress_type = progress_type;
      return this;
    }

    /**
     * Доступно к списанию
     */
    public Builder available_funds(Float available_funds) {
      this.available_funds = available_funds;
      return this;
    }

    /**
     * Количество уровней до выполнения Action
     */
    public Builder laps_count(Integer laps_count) {
      this.laps_count = laps_count;
      return this;
    }

    /**
     * Всего было начислено
     */
    public Builder total_accrued(Float total_accrued) {
      this.total_accrued = total_accrued;
      return this;
    }

    /**
     * Всего доступно было
     */
    public Builder total_amount(Float total_amount) {
      this.total_amount = total_amount;
      return this;
    }

    /**
     * Сообщение для отрисовки пользователю
     */
    public Builder message(String message) {
      this.message = message;
      return this;
    }

    @Override
    public Progress build() {
      // buildUnknownFields gathers whatever addUnknownField or addUnknownFields collected, so
      // unknown tags seen during decode survive into the built message.
      return new Progress(current_progress, progress_type, available_funds, laps_count, total_accrued, total_amount, message, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Progress extends ProtoAdapter<Progress> {
    ProtoAdapter_Progress() {
      // LENGTH_DELIMITED means that when this message is nested inside another, it is written as a
      // length-prefixed field.
      super(FieldEncoding.LENGTH_DELIMITED, Progress.class);
    }

    @Override
    public int encodedSize(Progress value) {
      // Must add up to exactly what encode writes. FLOAT is fixed 32-bit, so each present float
      // field costs 5 bytes including its one-byte tag. For example, current_progress 0.5f plus
      // laps_count 3 gives 5 + 2 = 7 bytes, plus any unknown bytes.
      return (value.current_progress != null ? ProtoAdapter.FLOAT.encodedSizeWithTag(1, value.current_progress) : 0)
          + (value.progress_type != null ? ProgressType.ADAPTER.encodedSizeWithTag(2, value.progress_type) : 0)
          + (value.available_funds != null ? ProtoAdapter.FLOAT.encodedSizeWithTag(3, value.available_funds) : 0)
          + (value.laps_count != null ? ProtoAdapter.UINT32.encodedSizeWithTag(4, value.laps_count) : 0)
          + (value.total_accrued != null ? ProtoAdapter.FLOAT.encodedSizeWithTag(5, value.total_accrued) : 0)
          + (value.total_amount != null ? ProtoAdapter.FLOAT.encodedSizeWithTag(6, value.total_amount) : 0)
          + (value.message != null ? ProtoAdapter.STRING.encodedSizeWithTag(7, value.message) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Progress value) throws IOException {
      // Fields go out in tag order with absent ones omitted entirely, and the unknown bytes are
      // appended last, unchanged.
      if (value.current_progress != null) ProtoAdapter.FLOAT.encodeWithTag(writer, 1, value.current_progress);
      if (value.progress_type != null) ProgressType.ADAPTER.encodeWithTag(writer, 2, value.progress_type);
      if (value.available_funds != null) ProtoAdapter.FLOAT.encodeWithTag(writer, 3, value.available_funds);
      if (value.laps_count != null) ProtoAdapter.UINT32.encodeWithTag(writer, 4, value.laps_count);
      if (value.total_accrued != null) ProtoAdapter.FLOAT.encodeWithTag(writer, 5, value.total_accrued);
      if (value.total_amount != null) ProtoAdapter.FLOAT.encodeWithTag(writer, 6, value.total_amount);
      if (value.message != null) ProtoAdapter.STRING.encodeWithTag(writer, 7, value.message);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Progress decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be passed to endMessage. Between the two calls, nextTag
      // walks only this message's fields and returns -1 at its end.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.current_progress(ProtoAdapter.FLOAT.decode(reader)); break;
          case 2: {
            try {
              builder.progress_type(ProgressType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // An enum number missing from ProgressType would otherwise abort the whole decode.
              // Here it is kept as a varint unknown field under tag 2, and progress_type keeps
              // whatever value it already had.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 3: builder.available_funds(ProtoAdapter.FLOAT.decode(reader)); break;
          case 4: builder.laps_count(ProtoAdapter.UINT32.decode(reader)); break;
          case 5: builder.total_accrued(ProtoAdapter.FLOAT.decode(reader)); break;
          case 6: builder.total_amount(ProtoAdapter.FLOAT.decode(reader)); break;
          case 7: builder.message(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Any other tag is read in its own wire encoding and kept raw, so fields this class
            // does not define survive a decode followed by a re-encode.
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
    public Progress redact(Progress value) {
      // No field here is marked for redaction, so redacting only drops the unknown fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
