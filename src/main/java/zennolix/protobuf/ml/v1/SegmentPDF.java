/*
 * Protobuf message carrying a repeated list of SegmentProbability under tag 1, with a Wire adapter
 * and an Android Parcelable creator. The message stores an immutable copy of the list, and
 * SegmentPDFBuilder keeps a mutable list that decode appends to in wire order. Unknown tags are
 * kept, compared in equals, and written back after the list. Redaction redacts each element
 * through SegmentProbability.ADAPTER and drops unknown fields.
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

public final class SegmentPDF extends AndroidMessage<SegmentPDF, SegmentPDF.SegmentPDFBuilder> {
    private static final long serialVersionUID = 0L;

    public static final ProtoAdapter<SegmentPDF> ADAPTER =
            new SegmentPDFAdapter();

    public static final Parcelable.Creator<SegmentPDF> CREATOR =
            AndroidMessage.newCreator(ADAPTER);

    @WireField(
            tag = 1,
            adapter = "zennolix.protobuf.ml.v1.SegmentProbability#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<SegmentProbability> pdf;

    public SegmentPDF(List<SegmentProbability> pdf, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        // Copies the list so later edits to the caller's list do not change this message.
        this.pdf = Internal.immutableCopyOf("pdf", pdf);
    }

    @Override
    public SegmentPDFBuilder newBuilder() {
        SegmentPDFBuilder builder = new SegmentPDFBuilder();
        // A mutable copy, so changes made through the builder do not affect this message.
        builder.pdf = Internal.copyOf("pdf", pdf);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof SegmentPDF)) return false;
        SegmentPDF o = (SegmentPDF) other;
        return unknownFields().equals(o.unknownFields())
                && pdf.equals(o.pdf);
    }

    @Override
    public int hashCode() {
        // Cached in the inherited hashCode field; 0 means not yet computed, so a hash of exactly 0
        // is recomputed on each call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + pdf.hashCode();
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // An empty list prints as "SegmentPDF{}".
        if (!pdf.isEmpty()) builder.append(", pdf=").append(pdf);
        return builder.replace(0, 2, "SegmentPDF{").append('}').toString();
    }

    private static final class SegmentPDFAdapter extends ProtoAdapter<SegmentPDF> {
        SegmentPDFAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, SegmentPDF.class);
        }

        @Override
        public int encodedSize(SegmentPDF value) {
            // One tag-1 record per element plus the raw unknown bytes; an empty list adds nothing.
            return SegmentProbability.ADAPTER.asRepeated().encodedSizeWithTag(1, value.pdf)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, SegmentPDF value) throws IOException {
            SegmentProbability.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.pdf);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public SegmentPDF decode(ProtoReader reader) throws IOException {
            SegmentPDFBuilder builder = new SegmentPDFBuilder();
            long token = reader.beginMessage();
            while (true) {
                int tag = reader.nextTag();
                if (tag == -1) break;
                if (tag == 1) {
                    // Each tag-1 record appends one element, so probabilities keep their wire
                    // order.
                    builder.pdf.add(SegmentProbability.ADAPTER.decode(reader));
                } else {
                    FieldEncoding fe = reader.peekFieldEncoding();
                    // Other tags are read raw by their wire encoding and kept for re-encoding.
                    builder.addUnknownField(tag, fe, fe.rawProtoAdapter().decode(reader));
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public SegmentPDF redact(SegmentPDF value) {
            SegmentPDFBuilder builder = value.newBuilder();
            // Each element is replaced with its redacted form before unknown fields are cleared.
            Internal.redactElements(builder.pdf, SegmentProbability.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class SegmentPDFBuilder extends Message.Builder<SegmentPDF, SegmentPDFBuilder> {
        /**
         * Starts empty rather than null so decode can append directly.
         */
        public List<SegmentProbability> pdf = Internal.newMutableList();

        public SegmentPDFBuilder() {
        }

        @Override
        public SegmentPDF build() {
            return new SegmentPDF(pdf, super.buildUnknownFields());
        }
    }
}
