/*
 * Holds one check as an immutable protobuf message, with a nested status enum and a nested
 * retailer message, using the Wire runtime for Android. Instances come from the nested Builder or
 * from decoding. The private adapter writes each non-null field under its tag, writes list fields
 * one element at a time, and appends unknown fields kept from decoding so they survive a round
 * trip. The same adapter backs the Parcelable CREATOR, so parceling goes through the protobuf
 * bytes. Equality and hashing cover every field plus the unknown fields, and the hash is cached
 * after its first computation.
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
import java.util.List;

import okio.ByteString;

public final class Check extends AndroidMessage<Check, Check.Builder> {
  /**
   * Static fields initialize in textual order, so ADAPTER must stay above CREATOR; if the two were
   * swapped, newCreator would receive null. The constructor's super call also hands this adapter
   * to every instance.
   */
  public static final ProtoAdapter<Check> ADAPTER = new ProtoAdapter_Check();

  /**
   * Parcels are written and read as the encoded protobuf bytes through ADAPTER, so parceled form
   * and wire form agree.
   */
  public static final Parcelable.Creator<Check> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These DEFAULT_ values are not applied by the constructor or by decode: a field that is never
   * set stays null. For example, decoding zero bytes gives a Check whose id is null, not an empty
   * ByteString.
   */
  public static final ByteString DEFAULT_ID = ByteString.EMPTY;

  public static final Long DEFAULT_CHECK_NUMBER = 0L;

  public static final String DEFAULT_ISSUE_DATE = "";

  public static final Float DEFAULT_SUM = 0F;

  public static final String DEFAULT_UPLOADED_AT = "";

  public static final Status DEFAULT_STATUS = Status.UNKNOWN;

  public static final String DEFAULT_CHECK_DRIVE = "";

  public static final Boolean DEFAULT_CAN_COMPLAINT = false;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString id;

  /**
   * UINT64 travels as an unsigned varint but is held in a signed Long, so a value at or above 2^63
   * shows up here as a negative number with the same 64 bits.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long check_number;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String issue_date;

  /**
   * FLOAT is a fixed 32-bit field, so a present sum always costs 5 bytes on the wire: one tag byte
   * plus four data bytes.
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#FLOAT"
  )
  public final Float sum;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String uploaded_at;

  /**
   * Null when absent, and also when the number read has no constant here; see the tag 6 case in
   * decode, which keeps such numbers as unknown fields.
   */
  @WireField(
      tag = 6,
      adapter = "com.zennolix.protobuf.cb.v2.Check$Status#ADAPTER"
  )
  public final Status status;

  @WireField(
      tag = 7,
      adapter = "com.zennolix.protobuf.cb.v2.Calculation#ADAPTER"
  )
  public final Calculation final_calculation;

  /**
   * Unlike the single final_calculation at tag 7, this list may hold any number of calculations,
   * one per tag 8 occurrence on the wire.
   */
  @WireField(
      tag = 8,
      adapter = "com.zennolix.protobuf.cb.v2.Calculation#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Calculation> calculations;

  @WireField(
      tag = 9,
      adapter = "com.zennolix.protobuf.cb.v2.Item#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Item> items;

  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean can_complaint;

  @WireField(
      tag = 11,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String check_drive;

  @WireField(
      tag = 12,
      adapter = "com.zennolix.protobuf.cb.v2.Check$Retailer#ADAPTER"
  )
  public final Retailer retailer;

  /**
   * Use this constructor for a message with no unknown fields; it passes ByteString.EMPTY to the
   * full constructor.
   */
  public Check(ByteString id, Long check_number, String issue_date, Float sum, String uploaded_at,
      Status status, Calculation final_calculation, List<Calculation> calculations,
      List<Item> items, Boolean can_complaint, String check_drive, Retailer retailer) {
    this(id, check_number, issue_date, sum, uploaded_at, status, final_calculation, calculations, items, can_complaint, check_drive, retailer, ByteString.EMPTY);
  }

  public Check(ByteString id, Long check_number, String issue_date, Float sum, String uploaded_at,
      Status status, Calculation final_calculation, List<Calculation> calculations,
      List<Item> items, Boolean can_complaint, String check_drive, Retailer retailer,
      ByteString unknownFields) {
    // The superclass keeps the adapter and the unknown fields, which equals, hashCode and
    // newBuilder read back through unknownFields().
    super(ADAPTER, unknownFields);
    this.id = id;
    this.check_number = check_number;
    this.issue_date = issue_date;
    this.sum = sum;
    this.uploaded_at = uploaded_at;
    this.status = status;
    this.final_calculation = final_calculation;
    // equals, hashCode and toString call methods on both lists without a null check, so these two
    // fields are relied on to be non-null after construction.
    this.calculations = Internal.immutableCopyOf("calculations", calculations);
    this.items = Internal.immutableCopyOf("items", items);
    this.can_complaint = can_complaint;
    this.check_drive = check_drive;
    this.retailer = retailer;
  }

  @Override
  public Builder newBuilder() {
    // The builder receives every field plus the unknown fields, so calling build() on it unchanged
    // yields a message equal to this one.
    Builder builder = new Builder();
    builder.id = id;
    builder.check_number = check_number;
    builder.issue_date = issue_date;
    builder.sum = sum;
    builder.uploaded_at = uploaded_at;
    builder.status = status;
    builder.final_calculation = final_calculation;
    // The builder gets its lists through Internal.copyOf, so the builder's decode-style add calls
    // and setters work on builder lists, not on this message's fields.
    builder.calculations = Internal.copyOf("calculations", calculations);
    builder.items = Internal.copyOf("items", items);
    builder.can_complaint = can_complaint;
    builder.check_drive = check_drive;
    builder.retailer = retailer;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    // Identity shortcut; the field-by-field comparison below is skipped when both references are
    // the same object.
    if (other == this) return true;
    if (!(other instanceof Check)) return false;
    Check o = (Check) other;
    // Unknown fields count toward equality, so two checks with the same known fields but different
    // preserved unknown tags are not equal. Internal.equals is used for fields that may be null;
    // the lists are compared directly because they are non-null.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(id, o.id)
        && Internal.equals(check_number, o.check_number)
        && Internal.equals(issue_date, o.issue_date)
        && Internal.equals(sum, o.sum)
        && Internal.equals(uploaded_at, o.uploaded_at)
        && Internal.equals(status, o.status)
        && Internal.equals(final_calculation, o.final_calculation)
        && calculations.equals(o.calculations)
        && items.equals(o.items)
        && Internal.equals(can_complaint, o.can_complaint)
        && Internal.equals(check_drive, o.check_drive)
        && Internal.equals(retailer, o.retailer);
  }

  @Override
  public int hashCode() {
    // The inherited hashCode field starts at 0 and acts as the cache; this works because every
    // field is final. A hash that really comes out as 0 is just recomputed on each call, with the
    // same result.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 and adds the next field's hash, with 0 for a null field, so
      // field order affects the result.
      result = result * 37 + (id != null ? id.hashCode() : 0);
      result = result * 37 + (check_number != null ? check_number.hashCode() : 0);
      result = result * 37 + (issue_date != null ? issue_date.hashCode() : 0);
      result = result * 37 + (sum != null ? sum.hashCode() : 0);
      result = result * 37 + (uploaded_at != null ? uploaded_at.hashCode() : 0);
      result = result * 37 + (status != null ? status.hashCode() : 0);
      result = result * 37 + (final_calculation != null ? final_calculation.hashCode() : 0);
      result = result * 37 + calculations.hashCode();
      result = result * 37 + items.hashCode();
      result = result * 37 + (can_complaint != null ? can_complaint.hashCode() : 0);
      result = result * 37 + (check_drive != null ? check_drive.hashCode() : 0);
      result = result * 37 + (retailer != null ? retailer.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Every part starts with ", "; the final replace swaps the first two characters for "Check{".
    // With only sum set to 1.5 the buffer is ", sum=1.5" and the result is "Check{sum=1.5}". With
    // nothing set, replace clamps the end to the empty length and yields "Check{}".
    StringBuilder builder = new StringBuilder();
    if (id != null) builder.append(", id=").append(id);
    if (check_number != null) builder.append(", check_number=").append(check_number);
    if (issue_date != null) {
      builder.append(", issue_date=").append(issue_date);
    }
    if (sum != null) builder.append(", sum=").append(sum);
    if (uploaded_at != null) {
      builder.append(", uploaded_at=").append(uploaded_at);
    }
    if (status != null) builder.append(", status=").append(status);
    if (final_calculation != null) {
      builder.append(", final_calculation=").append(final_calculation);
    }
    // Empty lists are omitted just like null scalar fields, so toString cannot tell an empty list
    // from one that was never set.
    if (!calculations.isEmpty()) builder.append(", calculations=").append(calculations);
    if (!items.isEmpty()) builder.append(", items=").append(items);
    if (can_complaint != null) builder.append(", can_complaint=").append(can_complaint);
    if (check_drive != null) {
      builder.append(", check_drive=").append(check_drive);
    }
    if (retailer != null) {
      builder.append(", retailer=").append(retailer);
    }
    return builder.replace(0, 2, "Check{").append('}').toString();
  }

  /**
   * Status of check processing
   */
  public enum Status implements WireEnum {
    /**
     * The numbers in parentheses are the values sent on the wire; fromValue and getValue must stay
     * in step with them when a constant is added or renumbered.
     */
    UNKNOWN(0),
    INIT(1),
    WAITING_FNS(2),
    RECEIVED_FROM_FNS(3),
    FAILED(4),
    PROCESSING(5),
    PROCESSED(6),
    SKIPPED(7),
    NEED_MODERATION(8),
    RETRY(9),
    RETRY_FNS(10),
    RETRY_CALCULATION(11),
    AWAITING_CONFIRMATION(12),
    MANUAL_CONFIRMATION(13);

    /**
     * Decoding through this adapter throws ProtoAdapter.EnumConstantNotFoundException for a number
     * with no constant, which the tag 6 case in ProtoAdapter_Check.decode catches.
     */
    public static final ProtoAdapter<Status> ADAPTER = ProtoAdapter.newEnumAdapter(Status.class);

    private final int value;

    Status(int value) {
      this.value = value;
    }

    /**
     * Maps a wire number back to its constant; any number outside 0 to 13, such as 14 or -1, gives
     * null rather than an exception.
     */
    public static Status fromValue(int value) {
      switch (value) {
        case 0: return UNKNOWN;
        case 1: return INIT;
        case 2: return WAITING_FNS;
        case 3: return RECEIVED_FROM_FNS;
        case 4: return FAILED;
        case 5: return PROCESSING;
        case 6: return PROCESSED;
        case 7: return SKIPPED;
        case 8: return NEED_MODERATION;
        case 9: return RETRY;
        case 10: return RETRY_FNS;
        case 11: return RETRY_CALCULATION;
        case 12: return AWAITING_CONFIRMATION;
        case 13: return MANUAL_CONFIRMATION;
        default: return null;
      }
    }

    @Override
    public int getValue() {
      return value;
    }
  }

  /**
   * Nested message for the retailer carried in tag 12 of a check, with the same parts as the outer
   * class: nullable fields, cached hash, builder, and an adapter that keeps unknown fields.
   */
  public static final class Retailer extends AndroidMessage<Retailer, Retailer.Builder> {
    /**
     * As in the outer class, ADAPTER must be declared before CREATOR so that newCreator receives a
     * non-null adapter.
     */
    public static final ProtoAdapter<Retailer> ADAPTER = new ProtoAdapter_Retailer();

    public static final Parcelable.Creator<Retailer> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    public static final ByteString DEFAULT_ID = ByteString.EMPTY;

    public static final String DEFAULT_NAME = "";

    public static final String DEFAULT_ICON_URL = "";

    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#BYTES"
    )
    public final ByteString id;

    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String name;

    @WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String icon_url;

    public Retailer(ByteString id, String name, String icon_url) {
      this(id, name, icon_url, ByteString.EMPTY);
    }

    /**
     * No field is checked here; any of id, name or icon_url may be null, which means absent when
     * encoded.
     */
    public Retailer(ByteString id, String name, String icon_url, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.id = id;
      this.name = name;
      this.icon_url = icon_url;
    }

    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.id = id;
      builder.name = name;
      builder.icon_url = icon_url;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof Retailer)) return false;
      Retailer o = (Retailer) other;
      // Unknown fields take part in equality, as in the outer Check.equals.
      return unknownFields().equals(o.unknownFields())
          && Internal.equals(id, o.id)
          && Internal.equals(name, o.name)
          && Internal.equals(icon_url, o.icon_url);
    }

    @Override
    public int hashCode() {
      // Cached with the same zero-means-unset scheme and the same 37 multiplier as the outer
      // hashCode.
      int result = hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + (id != null ? id.hashCode() : 0);
        result = result * 37 + (name != null ? name.hashCode() : 0);
        result = result * 37 + (icon_url != null ? icon_url.hashCode() : 0);
        hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      // Same leading ", " replacement as the outer toString; a retailer with all three fields null
      // prints "Retailer{}".
      StringBuilder builder = new StringBuilder();
      if (id != null) builder.append(", id=").append(id);
      if (name != null) {
        builder.append(", name=").append(name);
      }
      if (icon_url != null) {
        builder.append(", icon_url=").append(icon_url);
      }
      return builder.replace(0, 2, "Retailer{").append('}').toString();
    }

    /**
     * Public fields and chaining setters; build() does no validation, so any field left unset
     * becomes null in the message.
     */
    public static final class Builder extends Message.Builder<Retailer, Builder> {
      public ByteString id;

      public String name;

      public String icon_url;

      public Builder() {
      }

      public Builder id(ByteString id) {
        this.id = id;
        return this;
      }

      public Builder name(String name) {
        this.name = name;
        return this;
      }

      public Builder icon_url(String icon_url) {
        this.icon_url = icon_url;
        return this;
      }

      @Override
      public Retailer build() {
        // buildUnknownFields returns the unknown fields collected by addUnknownField during
        // decode, or those added from an existing message by newBuilder.
        return new Retailer(id, name, icon_url, super.buildUnknownFields());
      }
    }

    /**
     * LENGTH_DELIMITED because a retailer is embedded in a check as a length-prefixed byte block
     * under tag 12.
     */
    private static final class ProtoAdapter_Retailer extends ProtoAdapter<Retailer> {
      ProtoAdapter_Retailer() {
        super(FieldEncoding.LENGTH_DELIMITED, Retailer.class);
      }

      @Override
      public int encodedSize(Retailer value) {
        // Must match encode byte for byte, since the outer adapter uses this size to write the
        // length prefix for tag 12. For example, name "ab" alone costs 4 bytes: one tag byte, one
        // length byte and two data bytes.
        return (value.id != null ? ProtoAdapter.BYTES.encodedSizeWithTag(1, value.id) : 0)
            + (value.name != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.name) : 0)
            + (value.icon_url != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.icon_url) : 0)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, Retailer value) throws IOException {
        if (value.id != null) ProtoAdapter.BYTES.encodeWithTag(writer, 1, value.id);
        if (value.name != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.name);
        if (value.icon_url != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.icon_url);
        // Unknown fields are written last as raw bytes, so tags that were kept but not understood
        // come after the known fields on re-encode.
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public Retailer decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        // The token from beginMessage must be passed to endMessage after the loop; that pair
        // bounds reading to this message's own length.
        long token = reader.beginMessage();
        // nextTag returns -1 once the message's bytes are used up, which ends the loop.
        for (int tag; (tag = reader.nextTag()) != -1; ) {
          switch (tag) {
            case 1: builder.id(ProtoAdapter.BYTES.decode(reader)); break;
            case 2: builder.name(ProtoAdapter.STRING.decode(reader)); break;
            case 3: builder.icon_url(ProtoAdapter.STRING.decode(reader)); break;
            // Any tag other than 1 to 3 is read with the raw adapter for its wire encoding and
            // stored, so newer fields survive decode and re-encode.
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
      public Retailer redact(Retailer value) {
        // No Retailer field is marked for redaction, so redaction only drops the unknown fields
        // and keeps id, name and icon_url.
        Builder builder = value.newBuilder();
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }

  /**
   * Mutable counterpart of Check; decode fills one Builder and calls build() once at the end.
   */
  public static final class Builder extends Message.Builder<Check, Builder> {
    public ByteString id;

    public Long check_number;

    public String issue_date;

    public Float sum;

    public String uploaded_at;

    public Status status;

    public Calculation final_calculation;

    public List<Calculation> calculations;

    public List<Item> items;

    public Boolean can_complaint;

    public String check_drive;

    public Retailer retailer;

    public Builder() {
      // The lists start out empty and mutable because decode appends to builder.calculations and
      // builder.items directly instead of calling the setters.
      calculations = Internal.newMutableList();
      items = Internal.newMutableList();
    }

    public Builder id(ByteString id) {
      this.id = id;
      return this;
    }

    public Builder check_number(Long check_number) {
      this.check_number = check_number;
      return this;
    }

    public Builder issue_date(String issue_date) {
      this.issue_date = issue_date;
      return this;
    }

    public Builder sum(Float sum) {
      this.sum = sum;
      return this;
    }

    public Builder uploaded_at(String uploaded_at) {
      this.uploaded_at = uploaded_at;
      return this;
    }

    public Builder status(Status status) {
      this.status = status;
      return this;
    }

    public Builder final_calculation(Calculation final_calculation) {
      this.final_calculation = final_calculation;
      return this;
    }

    public Builder calculations(List<Calculation> calculations) {
      // The given list is stored by reference, so the caller's list itself becomes the builder's
      // list, and later changes to it before build() are seen.
      Internal.checkElementsNotNull(calculations);
      this.calculations = calculations;
      return this;
    }

    public Builder items(List<Item> items) {
      Internal.checkElementsNotNull(items);
      this.items = items;
      return this;
    }

    public Builder can_complaint(Boolean can_complaint) {
      this.can_complaint = can_complaint;
      return this;
    }

    public Builder check_drive(String check_drive) {
      this.check_drive = check_drive;
      return this;
    }

    public Builder retailer(Retailer retailer) {
      this.retailer = retailer;
      return this;
    }

    @Override
    public Check build() {
      // The constructor turns the builder's lists into the message's list fields, so changing the
      // builder after build() does not change the built message's list fields.
      return new Check(id, check_number, issue_date, sum, uploaded_at, status, final_calculation, calculations, items, can_complaint, check_drive, retailer, super.buildUnknownFields());
    }
  }

  /**
   * LENGTH_DELIMITED because a check is encoded as a length-prefixed block when nested or
   * parceled.
   */
  private static final class ProtoAdapter_Check extends ProtoAdapter<Check> {
    ProtoAdapter_Check() {
      super(FieldEncoding.LENGTH_DELIMITED, Check.class);
    }

    @Override
    public int encodedSize(Check value) {
      // Null scalars add nothing, and each list adds the size of every element with its tag 8 or
      // 9; an empty list adds 0. For example, check_number 300 adds 3 bytes: one tag byte and a
      // two-byte varint.
      return (value.id != null ? ProtoAdapter.BYTES.encodedSizeWithTag(1, value.id) : 0)
          + (value.check_number != null ? ProtoAdapter.UINT64.encodedSizeWithTag(2, value.check_number) : 0)
          + (value.issue_date != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.issue_date) : 0)
          + (value.sum != null ? ProtoAdapter.FLOAT.encodedSizeWithTag(4, value.sum) : 0)
          + (value.uploaded_at != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.uploaded_at) : 0)
          + (value.status != null ? Status.ADAPTER.encodedSizeWithTag(6, value.status) : 0)
          + (value.final_calculation != null ? Calculation.ADAPTER.encodedSizeWithTag(7, value.final_calculation) : 0)
          + Calculation.ADAPTER.asRepeated().encodedSizeWithTag(8, value.calculations)
          + Item.ADAPTER.asRepeated().encodedSizeWithTag(9, value.items)
          + (value.can_complaint != null ? ProtoAdapter.BOOL.encodedSizeWithTag(10, value.can_complaint) : 0)
          + (value.check_drive != null ? ProtoAdapter.STRING.encodedSizeWithTag(11, value.check_drive) : 0)
          + (value.retailer != null ? Retailer.ADAPTER.encodedSizeWithTag(12, value.retailer) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Check value) throws IOException {
      if (value.id != null) ProtoAdapter.BYTES.encodeWithTag(writer, 1, value.id);
      if (value.check_number != null) ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.check_number);
      if (value.issue_date != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.issue_date);
      if (value.sum != null) ProtoAdapter.FLOAT.encodeWithTag(writer, 4, value.sum);
      if (value.uploaded_at != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.uploaded_at);
      if (value.status != null) Status.ADAPTER.encodeWithTag(writer, 6, value.status);
      if (value.final_calculation != null) Calculation.ADAPTER.encodeWithTag(writer, 7, value.final_calculation);
      // Lists are passed in without a null check because they are never null; an empty list writes
      // no bytes, so absence and emptiness look the same on the wire.
      Calculation.ADAPTER.asRepeated().encodeWithTag(writer, 8, value.calculations);
      Item.ADAPTER.asRepeated().encodeWithTag(writer, 9, value.items);
      if (value.can_complaint != null) ProtoAdapter.BOOL.encodeWithTag(writer, 10, value.can_complaint);
      if (value.check_drive != null) ProtoAdapter.STRING.encodeWithTag(writer, 11, value.check_drive);
      if (value.retailer != null) Retailer.ADAPTER.encodeWithTag(writer, 12, value.retailer);
      // Unknown fields go after all known ones, so field order in re-encoded bytes can differ from
      // the bytes that were decoded.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Check decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Tags may arrive in any order and more than once; each case sets or appends on the builder
      // as it sees them.
      for (int tag; (tag = reader.nextTag()) != -1; ) {
        switch (tag) {
          case 1: builder.id(ProtoAdapter.BYTES.decode(reader)); break;
          case 2: builder.check_number(ProtoAdapter.UINT64.decode(reader)); break;
          case 3: builder.issue_date(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.sum(ProtoAdapter.FLOAT.decode(reader)); break;
          case 5: builder.uploaded_at(ProtoAdapter.STRING.decode(reader)); break;
          // A status number with no constant leaves status null and is kept as a varint unknown
          // field under tag 6. For example, 42 decodes to status null with unknown field 6 = 42,
          // and re-encoding writes 42 back.
          case 6: {
            try {
              builder.status(Status.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          // If tag 7 occurs more than once, each later occurrence replaces the earlier value in
          // the builder.
          case 7: builder.final_calculation(Calculation.ADAPTER.decode(reader)); break;
          // Each occurrence of tag 8 or 9 appends one element, so list order follows the order of
          // those tags in the input.
          case 8: builder.calculations.add(Calculation.ADAPTER.decode(reader)); break;
          case 9: builder.items.add(Item.ADAPTER.decode(reader)); break;
          case 10: builder.can_complaint(ProtoAdapter.BOOL.decode(reader)); break;
          case 11: builder.check_drive(ProtoAdapter.STRING.decode(reader)); break;
          case 12: builder.retailer(Retailer.ADAPTER.decode(reader)); break;
          // Unrecognized tags are kept with their wire encoding so they come back out in encode.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Closes the message started by beginMessage before build() turns the collected values into
      // an immutable Check.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public Check redact(Check value) {
      // Nested messages are redacted through their own adapters, so a retailer loses its unknown
      // fields too. Scalar fields such as id and sum are kept, since none is marked for redaction.
      Builder builder = value.newBuilder();
      if (builder.final_calculation != null) builder.final_calculation = Calculation.ADAPTER.redact(builder.final_calculation);
      // Each element of the builder's calculation and item lists is redacted through the element
      // adapter before build().
      Internal.redactElements(builder.calculations, Calculation.ADAPTER);
      Internal.redactElements(builder.items, Item.ADAPTER);
      if (builder.retailer != null) builder.retailer = Retailer.ADAPTER.redact(builder.retailer);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
