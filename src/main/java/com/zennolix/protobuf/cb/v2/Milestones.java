/*
 * Defines a Wire protobuf message that holds a list of Milestone records, an optional Progress, a
 * cumulative type and a maximum lap count. ProtoAdapter_Milestones encodes and decodes it, the
 * Builder collects fields during decoding and editing, and newBuilder turns a message back into an
 * editable Builder. Unrecognized tags and unknown enum numbers are kept as unknown fields, so they
 * survive a decode and re-encode. The same ADAPTER backs Android Parcel support through CREATOR,
 * so parceling goes through the protobuf bytes.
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

public final class Milestones extends AndroidMessage<Milestones, Milestones.Builder> {
  public static final ProtoAdapter<Milestones> ADAPTER = new ProtoAdapter_Milestones();

  /**
   * Built from ADAPTER, so writing to and reading from a Parcel reuses the protobuf encoding
   * rather than a separate field-by-field layout.
   */
  public static final Parcelable.Creator<Milestones> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Neither the constructor nor the Builder applies these defaults: a field that was never set
   * stays null and is left out of the encoding.
   */
  public static final CumulativeType DEFAULT_CUMULATIVE_TYPE = CumulativeType.LINE;

  public static final Integer DEFAULT_MAX_LAPS_COUNT = 0;

  @WireField(
      tag = 1,
      adapter = "com.zennolix.protobuf.cb.v2.Milestone#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Milestone> milestones;

  @WireField(
      tag = 2,
      adapter = "com.zennolix.protobuf.cb.v2.Progress#ADAPTER"
  )
  public final Progress progress;

  @WireField(
      tag = 3,
      adapter = "com.zennolix.protobuf.cb.v2.Milestones$CumulativeType#ADAPTER"
  )
  public final CumulativeType cumulative_type;

  /**
   * Encoded as an unsigned 32-bit varint, but held in a Java Integer.
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer max_laps_count;

  public Milestones(List<Milestone> milestones, Progress progress, CumulativeType cumulative_type,
      Integer max_laps_count) {
    this(milestones, progress, cumulative_type, max_laps_count, ByteString.EMPTY);
  }

  public Milestones(List<Milestone> milestones, Progress progress, CumulativeType cumulative_type,
      Integer max_laps_count, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // An immutable copy is stored, so later changes to the caller's list do not reach this
    // message.
    this.milestones = Internal.immutableCopyOf("milestones", milestones);
    this.progress = progress;
    this.cumulative_type = cumulative_type;
    this.max_laps_count = max_laps_count;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // A mutable copy is given to the builder, so adding to builder.milestones never changes this
    // immutable message.
    builder.milestones = Internal.copyOf("milestones", milestones);
    builder.progress = progress;
    builder.cumulative_type = cumulative_type;
    builder.max_laps_count = max_laps_count;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Milestones)) return false;
    Milestones o = (Milestones) other;
    // Unknown fields are compared as well, so two messages whose known fields match but whose
    // unrecognized tags differ are not equal.
    return unknownFields().equals(o.unknownFields())
        && milestones.equals(o.milestones)
        && Internal.equals(progress, o.progress)
        && Internal.equals(cumulative_type, o.cumulative_type)
        && Internal.equals(max_laps_count, o.max_laps_count);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // The hash is cached in the inherited field, with zero meaning not yet computed. A hash that
    // happens to work out to zero is therefore recomputed on every call.
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + milestones.hashCode();
      result = result * 37 + (progress != null ? progress.hashCode() : 0);
      result = result * 37 + (cumulative_type != null ? cumulative_type.hashCode() : 0);
      result = result * 37 + (max_laps_count != null ? max_laps_count.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (!milestones.isEmpty()) builder.append(", milestones=").append(milestones);
    if (progress != null) builder.append(", progress=").append(progress);
    if (cumulative_type != null) builder.append(", cumulative_type=").append(cumulative_type);
    if (max_laps_count != null) builder.append(", max_laps_count=").append(max_laps_count);
    // Every appended part starts with ", ", and the replace call swaps those two characters for
    // the prefix. With only progress set, ", progress=P" becomes "Milestones{progress=P}". With
    // nothing set, replace works on the empty builder and gives "Milestones{}".
    return builder.replace(0, 2, "Milestones{").append('}').toString();
  }

  /**
   * The constructor argument is the number written on the wire: LINE is 0 and POINT is 1.
   */
  public enum CumulativeType implements WireEnum {
    LINE(0),

    POINT(1);

    public static final ProtoAdapter<CumulativeType> ADAPTER = ProtoAdapter.newEnumAdapter(CumulativeType.class);

    private final int value;

    CumulativeType(int value) {
      this.value = value;
    }

    public static CumulativeType fromValue(int value) {
      switch (value) {
        case 0: return LINE;
        case 1: return POINT;
        // Any other number gives null. The enum adapter then throws EnumConstantNotFoundException,
        // which decode catches.
        default: return null;
      }
    }

    @Override
    public int getValue() {
      return value;
    }
  }

  public static final class Builder extends Message.Builder<Milestones, Builder> {
    public List<Milestone> milestones;

    public Progress progress;

    public CumulativeType cumulative_type;

    public Integer max_laps_count;

    public Builder() {
      // Starts with an empty mutable list so that decode can append elements without a null check.
      milestones = Internal.newMutableList();
    }

    public Builder milestones(List<Milestone> milestones) {
      // Rejects null elements and keeps the caller's list itself, not a copy, until build makes
      // the immutable copy.
      Internal.checkElementsNotNull(milestones);
      this.milestones = milestones;
      return this;
    }

    public Builder progress(Progress progress) {
      this.progress = progress;
      return this;
    }

    public Builder cumulative_type(CumulativeType cumulative_type) {
      this.cumulative_type = cumulative_type;
      return this;
    }

    public Builder max_laps_count(Integer max_laps_count) {
      this.max_laps_count = max_laps_count;
      return this;
    }

    @Override
    public Milestones build() {
      return new Milestones(milestones, progress, cumulative_type, max_laps_count, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Milestones extends ProtoAdapter<Milestones> {
    ProtoAdapter_Milestones() {
      super(FieldEncoding.LENGTH_DELIMITED, Milestones.class);
    }

    @Override
    public int encodedSize(Milestones value) {
      // Must add up to exactly the bytes that encode writes, because the writer relies on this
      // size when the message is nested inside another.
      return Milestone.ADAPTER.asRepeated().encodedSizeWithTag(1, value.milestones)
          + (value.progress != null ? Progress.ADAPTER.encodedSizeWithTag(2, value.progress) : 0)
          + (value.cumulative_type != null ? CumulativeType.ADAPTER.encodedSizeWithTag(3, value.cumulative_type) : 0)
          + (value.max_laps_count != null ? ProtoAdapter.UINT32.encodedSizeWithTag(4, value.max_laps_count) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Milestones value) throws IOException {
      // An empty list writes nothing. Each element is written as its own tag-1 record.
      Milestone.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.milestones);
      if (value.progress != null) Progress.ADAPTER.encodeWithTag(writer, 2, value.progress);
      if (value.cumulative_type != null) CumulativeType.ADAPTER.encodeWithTag(writer, 3, value.cumulative_type);
      if (value.max_laps_count != null) ProtoAdapter.UINT32.encodeWithTag(writer, 4, value.max_laps_count);
      // Unknown fields are written after the known ones, which keeps tags the decoder did not
      // recognize.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Milestones decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bytes, which ends the loop.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Each tag-1 record is appended, so repeated records accumulate in the order they
          // arrive. For the single-valued tags 2 to 4, a later occurrence overwrites an earlier
          // one.
          case 1: builder.milestones.add(Milestone.ADAPTER.decode(reader)); break;
          case 2: builder.progress(Progress.ADAPTER.decode(reader)); break;
          case 3: {
            try {
              builder.cumulative_type(CumulativeType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // An unrecognized enum number, for example 5, is stored as a varint unknown field
              // under tag 3, so re-encoding writes it back unchanged.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 4: builder.max_laps_count(ProtoAdapter.UINT32.decode(reader)); break;
          default: {
            // Any other tag is read in its raw wire form and kept as an unknown field instead of
            // being dropped.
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
    public Milestones redact(Milestones value) {
      Builder builder = value.newBuilder();
      // Nested milestones and progress are redacted through their own adapters, and the unknown
      // fields are dropped.
      Internal.redactElements(builder.milestones, Milestone.ADAPTER);
      if (builder.progress != null) builder.progress = Progress.ADAPTER.redact(builder.progress);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
