/*
 * Holds a repeated list of SegmentPDF messages under field tag 1 and converts it to and from
 * protobuf bytes. SegmentPDFsBuilder collects the list, and build passes it to the constructor
 * together with any unknown fields. newBuilder goes the other way, so a message can be edited and
 * rebuilt. Decode appends each tag-1 element in input order and keeps any other tag as unknown
 * fields, which encode writes back after the list.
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
import java.util.List;

import okio.ByteString;

public final class SegmentPDFs extends AndroidMessage<SegmentPDFs, SegmentPDFs.SegmentPDFsBuilder> {
  /**
   * Declared before CREATOR because static fields initialise in source order and CREATOR is
   * derived from this adapter.
   */
  public static final ProtoAdapter<SegmentPDFs> ADAPTER = new SegmentPDFsAdapter();

  public static final Parcelable.Creator<SegmentPDFs> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  @WireField(
      adapter = "zennolix.protobuf.ml.v1.SegmentPDF#ADAPTER",
      label = WireField.Label.REPEATED,
      tag = 1
  )
  public final List<SegmentPDF> pdfs;

  public SegmentPDFs(List<SegmentPDF> pdfs, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.pdfs = Internal.immutableCopyOf("pdfs", pdfs);
  }

  @Override
  public SegmentPDFsBuilder newBuilder() {
    SegmentPDFsBuilder builder = new SegmentPDFsBuilder();
    builder.pdfs = Internal.copyOf("pdfs", this.pdfs);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SegmentPDFs)) return false;
    SegmentPDFs o = (SegmentPDFs) other;
    // Unknown fields take part in equality, so two messages with the same pdfs but different
    // unrecognised fields are not equal.
    return unknownFields().equals(o.unknownFields())
        && pdfs.equals(o.pdfs);
  }

  @Override
  public int hashCode() {
    // hashCode is an inherited cache where 0 means not yet computed, so a result that is itself 0
    // is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + pdfs.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (!pdfs.isEmpty()) builder.append(", pdfs=").append(pdfs);
    // A present field adds a part starting with ", ", and replace swaps those two characters for
    // the class name. An empty list leaves the builder empty, replace clamps to length 0, and the
    // result is SegmentPDFs{}.
    return builder.replace(0, 2, "SegmentPDFs{").append('}').toString();
  }

  public static final class SegmentPDFsBuilder extends Message.Builder<SegmentPDFs, SegmentPDFsBuilder> {
    public List<SegmentPDF> pdfs;

    public SegmentPDFsBuilder() {
      pdfs = Internal.newMutableList();
    }

    @Override
    public SegmentPDFs build() {
      return new SegmentPDFs(pdfs, super.buildUnknownFields());
    }
  }

  private static final class SegmentPDFsAdapter extends ProtoAdapter<SegmentPDFs> {
    SegmentPDFsAdapter() {
      super(FieldEncoding.LENGTH_DELIMITED, SegmentPDFs.class);
    }

    @Override
    public int encodedSize(SegmentPDFs value) {
      // Must add up exactly what encode writes, since an enclosing message uses it as the length
      // prefix. Each element costs a tag byte, its length varint and its own size, so two elements
      // of 3 bytes each give 2 × (1 + 1 + 3) = 10.
      return SegmentPDF.ADAPTER.asRepeated().encodedSizeWithTag(1, value.pdfs)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, SegmentPDFs value) throws IOException {
      SegmentPDF.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.pdfs);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public SegmentPDFs decode(ProtoReader reader) throws IOException {
      SegmentPDFsBuilder builder = new SegmentPDFsBuilder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.pdfs.add(SegmentPDF.ADAPTER.decode(reader)); break;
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
    public SegmentPDFs redact(SegmentPDFs value) {
      SegmentPDFsBuilder builder = value.newBuilder();
      // Each element is redacted through SegmentPDF.ADAPTER and unknown fields are dropped, so the
      // result keeps only declared data.
      Internal.redactElements(builder.pdfs, SegmentPDF.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
