/*
 * Holds a protobuf message made of a repeated list of SuggestHit entries (tag 1) and an optional
 * unsigned 64-bit total (tag 2), for use with the Wire library and Android parceling.
 * ProtoAdapter_SuggestHits decodes bytes into a Builder and then an immutable instance. It encodes
 * instances in tag order, followed by any unknown fields kept from decoding. newBuilder and
 * Builder.build convert between the two forms, and redact drops unknown fields and redacts each
 * hit.
 */
package com.zennolix.protobuf.content.v3.mobile;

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

public final class SuggestHits extends AndroidMessage<SuggestHits, SuggestHits.Builder> {
    public static final ProtoAdapter<SuggestHits> ADAPTER = new ProtoAdapter_SuggestHits();

    /**
     * Built from ADAPTER, so a Parcel carries the same protobuf encoding that ADAPTER produces.
     */
    public static final Parcelable.Creator<SuggestHits> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    /**
     * Decode leaves totalHits null when tag 2 is absent; no code shown here applies this default.
     */
    public static final Long DEFAULT_TOTALHITS = 0L;

    @WireField(
            tag = 1,
            adapter = "com.zennolix.protobuf.content.v3.mobile.SuggestHit#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<SuggestHit> hits;

    /**
     * Read into a signed Java Long, so a wire value of 2^63 or more comes back negative.
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long totalHits;

    public SuggestHits(List<SuggestHit> hits, Long totalHits) {
        this(hits, totalHits, ByteString.EMPTY);
    }

    /**
     * unknownFields holds tags this class does not recognise, so re-encoding writes them back out.
     */
    public SuggestHits(List<SuggestHit> hits, Long totalHits, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.hits = Internal.immutableCopyOf("hits", hits);
        this.totalHits = totalHits;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.hits = Internal.copyOf("hits", hits);
        builder.totalHits = totalHits;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof SuggestHits)) return false;
        SuggestHits o = (SuggestHits) other;
        // Unknown fields take part in equality, so two messages with equal hits and totalHits but
        // different unknown bytes are not equal.
        return unknownFields().equals(o.unknownFields())
                && hits.equals(o.hits)
                && Internal.equals(totalHits, o.totalHits);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited hashCode field, where 0 means not yet computed; a
        // hash that really is 0 is recomputed on each call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + hits.hashCode();
            result = result * 37 + (totalHits != null ? totalHits.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (!hits.isEmpty()) builder.append(", hits=").append(hits);
        if (totalHits != null) builder.append(", totalHits=").append(totalHits);
        // replace(0, 2, ...) overwrites the leading ", " of the first appended field; with nothing
        // set the buffer is empty and the result is "SuggestHits{}".
        return builder.replace(0, 2, "SuggestHits{").append('}').toString();
    }

    private static final class ProtoAdapter_SuggestHits extends ProtoAdapter<SuggestHits> {
        ProtoAdapter_SuggestHits() {
            super(FieldEncoding.LENGTH_DELIMITED, SuggestHits.class);
        }

        @Override
        public int encodedSize(SuggestHits value) {
            // Must count exactly the bytes encode writes; a null totalHits and an empty hits list
            // each add zero.
            return SuggestHit.ADAPTER.asRepeated().encodedSizeWithTag(1, value.hits)
                    + (value.totalHits != null ? ProtoAdapter.UINT64.encodedSizeWithTag(2, value.totalHits) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, SuggestHits value) throws IOException {
            SuggestHit.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.hits);
            if (value.totalHits != null) ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.totalHits);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public SuggestHits decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // nextTag returns -1 at the end of this message; each tag-1 occurrence appends one
            // hit, while a repeated tag 2 overwrites, so the last value wins.
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    case 1: builder.hits.add(SuggestHit.ADAPTER.decode(reader)); break;
                    case 2: builder.totalHits(ProtoAdapter.UINT64.decode(reader)); break;
                    default: {
                        // Reading the unknown value with the encoding found on the wire moves the
                        // reader past it, and it is stored for re-encoding.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            // endMessage needs the token from beginMessage to close this message's read.
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public SuggestHits redact(SuggestHits value) {
            Builder builder = value.newBuilder();
            // Only the hits are redacted; totalHits is kept as it is.
            Internal.redactElements(builder.hits, SuggestHit.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends Message.Builder<SuggestHits, Builder> {
        public List<SuggestHit> hits;

        public Long totalHits;

        public Builder() {
            hits = Internal.newMutableList();
        }

        public Builder hits(List<SuggestHit> hits) {
            Internal.checkElementsNotNull(hits);
            // Stores the caller's list itself, so changes the caller makes to that list before
            // build are seen.
            this.hits = hits;
            return this;
        }

        public Builder totalHits(Long totalHits) {
            this.totalHits = totalHits;
            return this;
        }

        @Override
        public SuggestHits build() {
            return new SuggestHits(hits, totalHits, super.buildUnknownFields());
        }
    }
}
