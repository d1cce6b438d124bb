/*
 * Protobuf message for a segment with an optional int64 id under tag 1 and an optional string name
 * under tag 2, serialized by SegmentAdapter and parceled through CREATOR. A null field means
 * absent, and every adapter method skips null fields. Unknown tags are kept in unknownFields, take
 * part in equals and hashCode, and are written back after the known fields. SegmentBuilder
 * collects values during decoding or from newBuilder and creates a new Segment on build.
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

public final class Segment extends AndroidMessage<Segment, Segment.SegmentBuilder> {
    private static final long serialVersionUID = 0L;

    public static final ProtoAdapter<Segment> ADAPTER =
            new SegmentAdapter();

    public static final Parcelable.Creator<Segment> CREATOR =
            AndroidMessage.newCreator(ADAPTER);

    /**
     * Not applied by the constructor; an id missing from the wire stays null.
     */
    public static final Long DEFAULT_ID = 0L;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"  )
    public final Long id;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"  )
    public final String name;

    /**
     * Stores the given references as is; null marks a field as absent.
     */
    public Segment(Long id, String name, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.id = id;
        this.name = name;
    }

    @Override
    public SegmentBuilder newBuilder() {
        SegmentBuilder builder = new SegmentBuilder();
        builder.id = id;
        builder.name = name;
        // Carrying unknown fields into the builder keeps them through a newBuilder and build round
        // trip.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof Segment)) return false;
        Segment o = (Segment) other;
        // Unknown bytes count toward equality, so two segments with the same id and name can still
        // differ.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(id, o.id)
                && Internal.equals(name, o.name);
    }

    @Override
    public int hashCode() {
        // Cached in the inherited hashCode field, with 0 meaning not computed; a result of 0 is
        // recomputed each time.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (id != null ? id.hashCode() : 0);
            result = result * 37 + (name != null ? name.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (id != null) builder.append(", id=").append(id);
        if (name != null) builder.append(", name=").append(name);
        // The first two characters are the ", " before the first present field; with id 3 only the
        // result is "Segment{id=3}", and with neither field set it is "Segment{}".
        return builder.replace(0, 2, "Segment{").append('}').toString();
    }

    private static final class SegmentAdapter extends ProtoAdapter<Segment> {
        SegmentAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, Segment.class);
        }

        @Override
        public int encodedSize(Segment value) {
            // Must match what encode writes: each present field with its tag, plus the raw unknown
            // bytes.
            return (value.id != null ? ProtoAdapter.INT64.encodedSizeWithTag(1, value.id) : 0)
                    + (value.name != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.name) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, Segment value) throws IOException {
            if (value.id != null) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.id);
            if (value.name != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.name);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public Segment decode(ProtoReader reader) throws IOException {
            SegmentBuilder builder = new SegmentBuilder();
            // The token from beginMessage has to be passed to endMessage; nextTag returns -1 at
            // the end of this message.
            long token = reader.beginMessage();
            while (true) {
                int tag = reader.nextTag();
                if (tag == -1) break;
                switch (tag) {
                    // A repeated tag overwrites the earlier value.
                    case 1: builder.id = ProtoAdapter.INT64.decode(reader); break;
                    case 2: builder.name = ProtoAdapter.STRING.decode(reader); break;
                    default:
                        // Any other tag is read raw by its wire encoding and kept so it is written
                        // back on encode.
                        FieldEncoding fe = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fe, fe.rawProtoAdapter().decode(reader));
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public Segment redact(Segment value) {
            // Only unknown fields are removed; id and name are kept.
            SegmentBuilder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Public mutable fields with chaining setters; each build call creates a new Segment from the
     * current values.
     */
    public static final class SegmentBuilder extends Message.Builder<Segment, SegmentBuilder> {
        public Long id;
        public String name;

        public SegmentBuilder setId(Long id) {
            this.id = id;
            return this;
        }

        public SegmentBuilder setName(String name) {
            this.name = name;
            return this;
        }

        @Override
        public Segment build() {
            return new Segment(id, name, super.buildUnknownFields());
        }
    }
}
