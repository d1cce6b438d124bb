/*
 * Wire protobuf message for an entry with an optional bytes id at tag 1, an optional uint64 index
 * at tag 2, and two repeated bytes lists at tags 3 and 4. A null singular field means absent:
 * encodedSize and encode skip it, toString leaves it out, and hashCode counts it as 0.
 * OfferAdapter.decode collects values into an OfferBuilder, overwriting singular fields and
 * appending repeated ones, then builds the message; unknown tags are kept and written back after
 * the known fields. newBuilder copies the message back into a builder for edits.
 */
package com.zennolix.protobuf.ads.v2;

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

public final class Offer extends AndroidMessage<Offer, Offer.OfferBuilder> {
    /**
     * ADAPTER must come before CREATOR, since CREATOR is built from it and static fields
     * initialize in textual order.
     */
    public static final ProtoAdapter<Offer> ADAPTER = new OfferAdapter();
    public static final Parcelable.Creator<Offer> CREATOR = AndroidMessage.newCreator(ADAPTER);
    public static final ByteString EMPTY = ByteString.EMPTY;
    public static final Long DEFAULT_INDEX = 0L;
    private static final long serialVersionUID = 0;
    /**
     * Repeated bytes fields are not packed, so each element is written as its own tag 3 record.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#BYTES", label = WireField.Label.REPEATED, tag = 3)
    public final List<ByteString> brandsIds;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#BYTES", label = WireField.Label.REPEATED, tag = 4)
    public final List<ByteString> compilationsIds;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#BYTES", tag = 1)
    public final ByteString id;
    /**
     * The uint64 value is kept in a signed Long, so values of 2^63 or more read as negative
     * numbers in Java.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#UINT64", tag = 2)
    public final Long index;

    /**
     * The parameter order is id, index, brands list, compilations list, then unknown fields; the
     * singular values are stored as given, including null.
     */
    public Offer(ByteString id, Long l, List<ByteString> list, List<ByteString> list2, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.id = id;
        this.index = l;
        this.brandsIds = Internal.immutableCopyOf("brandsIds", list);
        this.compilationsIds = Internal.immutableCopyOf("compilationsIds", list2);
    }

    @Override // com.squareup.wire.Message
    public OfferBuilder newBuilder() {
        OfferBuilder offerBuilder = new OfferBuilder();
        offerBuilder.id = this.id;
        offerBuilder.index = this.index;
        offerBuilder.brandsIds = Internal.copyOf("brandsIds", this.brandsIds);
        offerBuilder.compilationsIds = Internal.copyOf("compilationsIds", this.compilationsIds);
        offerBuilder.addUnknownFields(unknownFields());
        return offerBuilder;
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Offer)) {
            return false;
        }
        Offer offer = (Offer) obj;
        // Internal.equals compares the nullable id and index so that two nulls count as equal; the
        // lists and unknown fields must match as well.
        return unknownFields().equals(offer.unknownFields()) && Internal.equals(this.id, offer.id) && Internal.equals(this.index, offer.index) && this.brandsIds.equals(offer.brandsIds) && this.compilationsIds.equals(offer.compilationsIds);
    }

    /**
     * Each term is folded with a factor of 37 and cached, 0 meaning not computed. Example with an
     * unknown-field hash of 0, id null, index 5 and two empty lists (each list hash 1): 0*37 = 0,
     * (0 + 0)*37 = 0, (0 + 5)*37 = 185, 185 + 1 = 186, 186*37 = 6882, + 1 = 6883.
     */
    public int hashCode() {
        int i = this.hashCode;
        if (i != 0) {
            return i;
        }
        int hashCode = unknownFields().hashCode();
        ByteString id = this.id;
        int i2 = 0;
        int hashCode2 = hashCode * 37;
        int hashCode3 = ((id != null ? id.hashCode() : 0) + hashCode2) * 37;
        Long l = this.index;
        if (l != null) {
            i2 = l.hashCode();
        }
        int hashCode4 = ((((hashCode3 + i2) * 37) + this.brandsIds.hashCode()) * 37) + this.compilationsIds.hashCode();
        this.hashCode = hashCode4;
        return hashCode4;
    }

    /**
     * Only set fields and non-empty lists are printed; the leading ", " of the first part is
     * replaced with "Offer{". With only index 7 set the result is "Offer{index=7}".
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        if (this.id != null) {
            sb.append(", id=");
            sb.append(this.id);
        }
        if (this.index != null) {
            sb.append(", index=");
            sb.append(this.index);
        }
        if (!this.brandsIds.isEmpty()) {
            sb.append(", brandsIds=");
            sb.append(this.brandsIds);
        }
        if (!this.compilationsIds.isEmpty()) {
            sb.append(", compilationsIds=");
            sb.append(this.compilationsIds);
        }
        StringBuilder replace = sb.replace(0, 2, "Offer{");
        replace.append('}');
        return replace.toString();
    }

    private static final class OfferAdapter extends ProtoAdapter<Offer> {
        OfferAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, Offer.class);
        }

        /**
         * Null singular fields add 0 here, matching encode, which skips them; the two must stay in
         * step because a nested Offer's length prefix is taken from this size.
         */
        public int encodedSize(Offer offer) {
            ByteString id = offer.id;
            int i = 0;
            int encodedSizeWithTag = id != null ? ProtoAdapter.BYTES.encodedSizeWithTag(1, id) : 0;
            Long l = offer.index;
            if (l != null) {
                i = ProtoAdapter.UINT64.encodedSizeWithTag(2, l);
            }
            int i2 = encodedSizeWithTag + i;
            ProtoAdapter<ByteString> protoAdapter = ProtoAdapter.BYTES;
            return i2 + protoAdapter.asRepeated().encodedSizeWithTag(3, offer.brandsIds) + protoAdapter.asRepeated().encodedSizeWithTag(4, offer.compilationsIds) + offer.unknownFields().size();
        }

        public void encode(ProtoWriter protoWriter, Offer offer) throws IOException {
            ByteString id = offer.id;
            if (id != null) {
                ProtoAdapter.BYTES.encodeWithTag(protoWriter, 1, id);
            }
            Long l = offer.index;
            if (l != null) {
                ProtoAdapter.UINT64.encodeWithTag(protoWriter, 2, l);
            }
            // The same BYTES adapter in repeated form serves both lists, each under its own tag.
            ProtoAdapter<ByteString> protoAdapter = ProtoAdapter.BYTES;
            protoAdapter.asRepeated().encodeWithTag(protoWriter, 3, offer.brandsIds);
            protoAdapter.asRepeated().encodeWithTag(protoWriter, 4, offer.compilationsIds);
            // Retained unknown fields are appended after all known fields so they round-trip
            // unchanged.
            protoWriter.writeBytes(offer.unknownFields());
        }

        public Offer decode(ProtoReader protoReader) throws IOException {
            OfferBuilder offerBuilder = new OfferBuilder();
            long beginMessage = protoReader.beginMessage();
            while (true) {
                int nextTag = protoReader.nextTag();
                if (nextTag != -1) {
                    // If tag 1 or 2 occurs more than once, the setter overwrites the value, so the
                    // last one read wins.
                    if (nextTag == 1) {
                        offerBuilder.setId(ProtoAdapter.BYTES.decode(protoReader));
                    } else if (nextTag == 2) {
                        offerBuilder.setIndex(ProtoAdapter.UINT64.decode(protoReader));
                    } else if (nextTag == 3) {
                        // Tags 3 and 4 append one element per record, keeping wire order within
                        // each list.
                        offerBuilder.brandsIds.add(ProtoAdapter.BYTES.decode(protoReader));
                    } else if (nextTag != 4) {
                        FieldEncoding peekFieldEncoding = protoReader.peekFieldEncoding();
                        offerBuilder.addUnknownField(nextTag, peekFieldEncoding, peekFieldEncoding.rawProtoAdapter().decode(protoReader));
                    } else {
                        offerBuilder.compilationsIds.add(ProtoAdapter.BYTES.decode(protoReader));
                    }
                } else {
                    // A tag of -1 marks the end of input for this message; endMessage closes the
                    // scope opened by beginMessage before the message is built.
                    protoReader.endMessage(beginMessage);
                    return offerBuilder.build();
                }
            }
        }

        /**
         * Only unknown fields are removed; id, index and both lists are copied through unchanged.
         */
        public Offer redact(Offer offer) {
            OfferBuilder newBuilder = offer.newBuilder();
            newBuilder.clearUnknownFields();
            return newBuilder.build();
        }
    }

    public static final class OfferBuilder extends Message.Builder<Offer, OfferBuilder> {
        /**
         * Both lists start mutable so decode and callers can append before build.
         */
        public List<ByteString> brandsIds = Internal.newMutableList();
        public List<ByteString> compilationsIds = Internal.newMutableList();
        public ByteString id;
        public Long index;

        @Override // com.squareup.wire.Message.Builder
        public Offer build() {
            return new Offer(this.id, this.index, this.brandsIds, this.compilationsIds, super.buildUnknownFields());
        }

        /**
         * Setters return the builder so calls can be chained; passing null marks the field as
         * absent.
         */
        public OfferBuilder setId(ByteString id) {
            this.id = id;
            return this;
        }

        public OfferBuilder setIndex(Long l) {
            this.index = l;
            return this;
        }
    }
}
