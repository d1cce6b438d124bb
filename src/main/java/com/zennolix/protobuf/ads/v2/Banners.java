/*
 * Wire protobuf message carrying a repeated list of Banner messages at tag 1, which can also
 * travel as an Android Parcelable. Decoding goes through BannersAdapter, which fills a
 * BannersBuilder one Banner at a time and calls build to produce the message. Encoding and size
 * calculation walk the same list, and fields with unrecognized tags are kept as unknown bytes and
 * written again after it, so they round-trip. newBuilder and build convert between the read-only
 * message and a builder with its own mutable list.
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

public final class Banners extends AndroidMessage<Banners, Banners.BannersBuilder> {
    /**
     * ADAPTER is declared before CREATOR because static initializers run in order and CREATOR is
     * built from ADAPTER; swapping them would pass null.
     */
    public static final ProtoAdapter<Banners> ADAPTER = new BannersAdapter();
    public static final Parcelable.Creator<Banners> CREATOR = AndroidMessage.newCreator(ADAPTER);
    private static final long serialVersionUID = 0;
    @WireField(adapter = "com.zennolix.protobuf.ads.v2.Banner#ADAPTER", label = WireField.Label.REPEATED, tag = 1)
    public final List<Banner> banners;

    public Banners(List<Banner> list, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        // The list is stored through Wire's immutableCopyOf, so the message's list cannot be
        // changed through this field.
        this.banners = Internal.immutableCopyOf("banners", list);
    }

    @Override // com.squareup.wire.Message
    public BannersBuilder newBuilder() {
        BannersBuilder bannersBuilder = new BannersBuilder();
        // The builder gets its own mutable copy, so adding to it while editing leaves this message
        // unchanged.
        bannersBuilder.banners = Internal.copyOf("banners", this.banners);
        bannersBuilder.addUnknownFields(unknownFields());
        return bannersBuilder;
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Banners)) {
            return false;
        }
        Banners banners2 = (Banners) obj;
        // Unknown fields take part in equality, so two messages with equal banners but different
        // retained unknown bytes are not equal.
        return unknownFields().equals(banners2.unknownFields()) && this.banners.equals(banners2.banners);
    }

    public int hashCode() {
        // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed.
        // With an unknown-field hash of u and a list hash of b the result is u*37 + b; a result of
        // 0 is never seen as cached and is recomputed on each call.
        int i = this.hashCode;
        if (i != 0) {
            return i;
        }
        int hashCode = ((unknownFields().hashCode() * 37) + this.banners.hashCode());
        this.hashCode = hashCode;
        return hashCode;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Each field part starts with ", " and replace(0, 2, ...) overwrites that prefix with the
        // class name: one banner gives ", banners=[x]", which becomes "Banners{banners=[x]}". With
        // an empty list the builder is empty, replace clamps the end to 0 and the result is
        // "Banners{}".
        if (!this.banners.isEmpty()) {
            sb.append(", banners=");
            sb.append(this.banners);
        }
        StringBuilder replace = sb.replace(0, 2, "Banners{");
        replace.append('}');
        return replace.toString();
    }

    private static final class BannersAdapter extends ProtoAdapter<Banners> {
        BannersAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, Banners.class);
        }

        public int encodedSize(Banners banners) {
            // Must match exactly what encode writes, because an enclosing message uses this size
            // as the length prefix of the nested bytes.
            return Banner.ADAPTER.asRepeated().encodedSizeWithTag(1, banners.banners) + banners.unknownFields().size();
        }

        public void encode(ProtoWriter protoWriter, Banners banners) throws IOException {
            Banner.ADAPTER.asRepeated().encodeWithTag(protoWriter, 1, banners.banners);
            // Unknown fields are written as raw bytes after the known field, so tags this adapter
            // does not know are emitted again unchanged.
            protoWriter.writeBytes(banners.unknownFields());
        }

        public Banners decode(ProtoReader protoReader) throws IOException {
            BannersBuilder bannersBuilder = new BannersBuilder();
            long beginMessage = protoReader.beginMessage();
            while (true) {
                int nextTag = protoReader.nextTag();
                // nextTag returns -1 at the end of this message; endMessage must get the token
                // from beginMessage to close the nested scope.
                if (nextTag != -1) {
                    // Any tag other than 1 is kept as an unknown field with its peeked wire
                    // encoding, so it can be written out again by encode.
                    if (nextTag != 1) {
                        FieldEncoding peekFieldEncoding = protoReader.peekFieldEncoding();
                        bannersBuilder.addUnknownField(nextTag, peekFieldEncoding, peekFieldEncoding.rawProtoAdapter().decode(protoReader));
                    } else {
                        // Each tag 1 record holds one Banner, so repeated tags append in the order
                        // they appear on the wire.
                        bannersBuilder.banners.add(Banner.ADAPTER.decode(protoReader));
                    }
                } else {
                    protoReader.endMessage(beginMessage);
                    return bannersBuilder.build();
                }
            }
        }

        public Banners redact(Banners banners) {
            BannersBuilder newBuilder = banners.newBuilder();
            // Redaction runs Banner.ADAPTER on every element and also drops unknown fields, so
            // unknown data never survives a redacted copy.
            Internal.redactElements(newBuilder.banners, Banner.ADAPTER);
            newBuilder.clearUnknownFields();
            return newBuilder.build();
        }
    }

    public static final class BannersBuilder extends Message.Builder<Banners, BannersBuilder> {
        /**
         * Starts as a mutable list so decode can append to it; build passes it to the constructor.
         */
        public List<Banner> banners = Internal.newMutableList();

        @Override // com.squareup.wire.Message.Builder
        public Banners build() {
            return new Banners(this.banners, super.buildUnknownFields());
        }
    }
}
