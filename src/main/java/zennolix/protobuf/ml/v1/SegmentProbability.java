/*
 * Carries an optional int32 idx, an optional float pdf and an optional nested Segment under tags 1
 * to 3, and encodes them as protobuf. Any of the three may be null: encodedSize and encode skip
 * null fields, decode leaves fields absent from the input as null, and toString prints only the
 * present ones. Decode drives the same fluent setters that callers use before build. Tags it does
 * not declare are stored as unknown fields and written back after the known ones.
 */
package zennolix.protobuf.ml.v1;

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

public final class SegmentProbability extends AndroidMessage<SegmentProbability, SegmentProbability.SegmentProbabilityBuilder> {
  public static final ProtoAdapter<SegmentProbability> ADAPTER = new SegmentProbabilityAdapter();

  public static final Parcelable.Creator<SegmentProbability> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_IDX = 0;

  public static final Float DEFAULT_PDF = 0.0F;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 1
  )
  public final Integer idx;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
      tag = 2
  )
  public final Float pdf;

  @WireField(
      adapter = "zennolix.protobuf.ml.v1.Segment#ADAPTER",
      tag = 3
  )
  public final Segment segment;

  public SegmentProbability(Integer idx, Float pdf, Segment segment, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.idx = idx;
    this.pdf = pdf;
    this.segment = segment;
  }

  @Override
  public SegmentProbabilityBuilder newBuilder() {
    SegmentProbabilityBuilder builder = new SegmentProbabilityBuilder();
    builder.idx = this.idx;
    builder.pdf = this.pdf;
    builder.segment = this.segment;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SegmentProbability)) return false;
    SegmentProbability o = (SegmentProbability) other;
    // Internal.equals compares null-safely, so two instances with the same field left null are
    // equal; unknown fields are compared as well.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(idx, o.idx)
        && Internal.equals(pdf, o.pdf)
        && Internal.equals(segment, o.segment);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (idx != null ? idx.hashCode() : 0);
      // Float.hashCode works on the float's bit pattern, so a pdf of 0.0 and one of -0.0 give
      // different hashes.
      result = result * 37 + (pdf != null ? pdf.hashCode() : 0);
      result = result * 37 + (segment != null ? segment.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (idx != null) builder.append(", idx=").append(idx);
    if (pdf != null) builder.append(", pdf=").append(pdf);
    if (segment != null) builder.append(", segment=").append(segment);
    return builder.replace(0, 2, "SegmentProbability{").append('}').toString();
  }

  public static final class SegmentProbabilityBuilder extends Message.Builder<SegmentProbability, SegmentProbabilityBuilder> {
    public Integer idx;

    public Float pdf;

    public Segment segment;

    public SegmentProbabilityBuilder() {
    }

    /**
     * Setters return the builder itself so calls chain, for example new
     * SegmentProbabilityBuilder().setIdx(2).setPdf(0.5F).build().
     */
    public SegmentProbabilityBuilder setIdx(Integer idx) {
      this.idx = idx;
      return this;
    }

    public SegmentProbabilityBuilder setPdf(Float pdf) {
      this.pdf = pdf;
      return this;
    }

    public SegmentProbabilityBuilder setSegment(Segment segment) {
      this.segment = segment;
      return this;
    }

    @Override
    public SegmentProbability build() {
      return new SegmentProbability(idx, pdf, segment, super.buildUnknownFields());
    }
  }

  private static final class SegmentProbabilityAdapter extends ProtoAdapter<SegmentProbability> {
    SegmentProbabilityAdapter() {
      super(FieldEncoding.LENGTH_DELIMITED, SegmentProbability.class);
    }

    @Override
    public int encodedSize(SegmentProbability value) {
      // Sums exactly the fields encode writes, because a parent message uses this as the length
      // prefix. With idx 5 and pdf set it is (1 tag byte + 1 varint byte) + (1 tag byte + 4 fixed
      // bytes) = 7. A negative idx takes a 10-byte varint, giving 11 for that field.
      return (value.idx != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.idx) : 0)
          + (value.pdf != null ? ProtoAdapter.FLOAT.encodedSizeWithTag(2, value.pdf) : 0)
          + (value.segment != null ? Segment.ADAPTER.encodedSizeWithTag(3, value.segment) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, SegmentProbability value) throws IOException {
      // Fields go out in tag order 1, 2, 3, followed by the stored unknown bytes unchanged.
      if (value.idx != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.idx);
      if (value.pdf != null) ProtoAdapter.FLOAT.encodeWithTag(writer, 2, value.pdf);
      if (value.segment != null) Segment.ADAPTER.encodeWithTag(writer, 3, value.segment);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public SegmentProbability decode(ProtoReader reader) throws IOException {
      SegmentProbabilityBuilder builder = new SegmentProbabilityBuilder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A tag that appears more than once overwrites the earlier value through its setter, so
          // the last occurrence wins.
          case 1: builder.setIdx(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.setPdf(ProtoAdapter.FLOAT.decode(reader)); break;
          case 3: builder.setSegment(Segment.ADAPTER.decode(reader)); break;
          default: {
            // Any other tag is read with the raw adapter for its wire type and kept, so fields
            // this class does not declare survive a decode and encode round trip.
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
    public SegmentProbability redact(SegmentProbability value) {
      SegmentProbabilityBuilder builder = value.newBuilder();
      // Only the nested segment goes through redaction; idx and pdf are kept as they are, and
      // unknown fields are removed.
      if (builder.segment != null) builder.segment = Segment.ADAPTER.redact(builder.segment);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
