/*
 * Wire protobuf message with four optional singular fields: string id at tag 1, string slug at tag
 * 2, bytes brandId at tag 3 and uint64 ordernum at tag 4. Any field left null counts as absent and
 * is skipped in encodedSize, encode and toString, and adds 0 to hashCode. PinupAdapter.decode
 * reads tags into a PinupBuilder through its setters and builds the message once the reader
 * signals the end; unknown tags are kept and written back after the known fields. newBuilder
 * copies every field into a new builder for changes.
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

import okio.ByteString;

public final class Pinup extends AndroidMessage<Pinup, Pinup.PinupBuilder> {
    /**
     * Static fields initialize in order, so ADAPTER must precede CREATOR, which is made from it.
     */
    public static final ProtoAdapter<Pinup> ADAPTER = new PinupAdapter();
    public static final Parcelable.Creator<Pinup> CREATOR = AndroidMessage.newCreator(ADAPTER);
    public static final ByteString EMPTY = ByteString.EMPTY;
    public static final Long DEFAULT_ORDERNUM = 0L;
    private static final long serialVersionUID = 0;
    /**
     * Declared out of tag order; the tag in the annotation, not the declaration position, decides
     * the field's place on the wire.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#BYTES", tag = 3)
    public final ByteString brandId;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 1)
    public final String id;
    /**
     * The uint64 ordernum lives in a signed Long, so values of 2^63 or more appear negative in
     * Java.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#UINT64", tag = 4)
    public final Long ordernum;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 2)
    public final String slug;

    /**
     * Parameters follow tag order: id, slug, brandId, ordernum, unknown fields. The two String
     * parameters sit next to each other, so passing them swapped still compiles and silently
     * exchanges id and slug.
     */
    public Pinup(String str, String str2, ByteString brandId, Long l, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.id = str;
        this.slug = str2;
        this.brandId = brandId;
        this.ordernum = l;
    }

    @Override // com.squareup.wire.Message
    public PinupBuilder newBuilder() {
        PinupBuilder pinupBuilder = new PinupBuilder();
        pinupBuilder.id = this.id;
        pinupBuilder.slug = this.slug;
        pinupBuilder.brandId = this.brandId;
        pinupBuilder.ordernum = this.ordernum;
        pinupBuilder.addUnknownFields(unknownFields());
        return pinupBuilder;
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Pinup)) {
            return false;
        }
        Pinup pinup = (Pinup) obj;
        // All four fields are compared with the null-safe Internal.equals, together with unknown
        // fields.
        return unknownFields().equals(pinup.unknownFields()) && Internal.equals(this.id, pinup.id) && Internal.equals(this.slug, pinup.slug) && Internal.equals(this.brandId, pinup.brandId) && Internal.equals(this.ordernum, pinup.ordernum);
    }

    /**
     * Hashes are folded in tag order with a factor of 37 and cached, 0 meaning not yet computed.
     * No multiply follows the last term. Example with an unknown-field hash of 0, all fields null
     * except ordernum 3: 0*37 = 0, (0 + 0)*37 = 0, (0 + 0)*37 = 0, (0 + 0)*37 = 0, then 0 + 3 = 3.
     */
    public int hashCode() {
        int i = this.hashCode;
        if (i != 0) {
            return i;
        }
        int hashCode = unknownFields().hashCode();
        String str = this.id;
        int i2 = 0;
        int hashCode2 = hashCode * 37;
        int hashCode3 = ((str != null ? str.hashCode() : 0) + hashCode2) * 37;
        String str2 = this.slug;
        int hashCode4 = ((str2 != null ? str2.hashCode() : 0) + hashCode3) * 37;
        ByteString brandId = this.brandId;
        int hashCode5 = ((brandId != null ? brandId.hashCode() : 0) + hashCode4) * 37;
        Long l = this.ordernum;
        if (l != null) {
            i2 = l.hashCode();
        }
        int i3 = hashCode5 + i2;
        this.hashCode = i3;
        return i3;
    }

    /**
     * Each set field adds a ", name=value" part and the first ", " becomes "Pinup{". Example: slug
     * "a" and ordernum 2 give "Pinup{slug=a, ordernum=2}"; with nothing set the builder is empty,
     * replace clamps its end to 0 and the result is "Pinup{}".
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        if (this.id != null) {
            sb.append(", id=");
            sb.append(this.id);
        }
        if (this.slug != null) {
            sb.append(", slug=");
            sb.append(this.slug);
        }
        if (this.brandId != null) {
            sb.append(", brandId=");
            sb.append(this.brandId);
        }
        if (this.ordernum != null) {
            sb.append(", ordernum=");
            sb.append(this.ordernum);
        }
        StringBuilder replace = sb.replace(0, 2, "Pinup{");
        replace.append('}');
        return replace.toString();
    }

    private static final class PinupAdapter extends ProtoAdapter<Pinup> {
        PinupAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, Pinup.class);
        }

        /**
         * Sums the tagged sizes of non-null fields plus the raw unknown bytes; this must equal
         * what encode writes, because a nested Pinup's length prefix comes from it.
         */
        public int encodedSize(Pinup pinup) {
            String str = pinup.id;
            int i = 0;
            int encodedSizeWithTag = str != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, str) : 0;
            String str2 = pinup.slug;
            int encodedSizeWithTag2 = encodedSizeWithTag + (str2 != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, str2) : 0);
            ByteString brandId = pinup.brandId;
            int encodedSizeWithTag3 = encodedSizeWithTag2 + (brandId != null ? ProtoAdapter.BYTES.encodedSizeWithTag(3, brandId) : 0);
            Long l = pinup.ordernum;
            if (l != null) {
                i = ProtoAdapter.UINT64.encodedSizeWithTag(4, l);
            }
            return encodedSizeWithTag3 + i + pinup.unknownFields().size();
        }

        /**
         * Fields are written in tag order and only when non-null, then unknown bytes go at the
         * end, so decoding the output rebuilds an equal message.
         */
        public void encode(ProtoWriter protoWriter, Pinup pinup) throws IOException {
            String str = pinup.id;
            if (str != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 1, str);
            }
            String str2 = pinup.slug;
            if (str2 != null) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 2, str2);
            }
            ByteString brandId = pinup.brandId;
            if (brandId != null) {
                ProtoAdapter.BYTES.encodeWithTag(protoWriter, 3, brandId);
            }
            Long l = pinup.ordernum;
            if (l != null) {
                ProtoAdapter.UINT64.encodeWithTag(protoWriter, 4, l);
            }
            protoWriter.writeBytes(pinup.unknownFields());
        }

        public Pinup decode(ProtoReader protoReader) throws IOException {
            PinupBuilder pinupBuilder = new PinupBuilder();
            long beginMessage = protoReader.beginMessage();
            while (true) {
                int nextTag = protoReader.nextTag();
                if (nextTag != -1) {
                    // A tag seen more than once overwrites the earlier value through its setter,
                    // so the last occurrence wins.
                    if (nextTag == 1) {
                        pinupBuilder.setId(ProtoAdapter.STRING.decode(protoReader));
                    } else if (nextTag == 2) {
                        pinupBuilder.setSlug(ProtoAdapter.STRING.decode(protoReader));
                    } else if (nextTag == 3) {
                        pinupBuilder.setBrandId(ProtoAdapter.BYTES.decode(protoReader));
                    } else if (nextTag != 4) {
                        FieldEncoding peekFieldEncoding = protoReader.peekFieldEncoding();
                        pinupBuilder.addUnknownField(nextTag, peekFieldEncoding, peekFieldEncoding.rawProtoAdapter().decode(protoReader));
                    } else {
                        pinupBuilder.setOrdernum(ProtoAdapter.UINT64.decode(protoReader));
                    }
                } else {
                    // nextTag gives -1 at the end of this message's bytes; endMessage closes the
                    // scope using the token from beginMessage.
                    protoReader.endMessage(beginMessage);
                    return pinupBuilder.build();
                }
            }
        }

        /**
         * Only unknown fields are dropped; id, slug, brandId and ordernum stay, since no field is
         * treated as sensitive here.
         */
        public Pinup redact(Pinup pinup) {
            PinupBuilder newBuilder = pinup.newBuilder();
            newBuilder.clearUnknownFields();
            return newBuilder.build();
        }
    }

    /**
     * Every field starts null, so build without setters gives a message with all fields absent.
     */
    public static final class PinupBuilder extends Message.Builder<Pinup, PinupBuilder> {
        public ByteString brandId;
        public String id;
        public Long ordernum;
        public String slug;

        @Override // com.squareup.wire.Message.Builder
        public Pinup build() {
            return new Pinup(this.id, this.slug, this.brandId, this.ordernum, super.buildUnknownFields());
        }

        public PinupBuilder setBrandId(ByteString brandId) {
            this.brandId = brandId;
            return this;
        }

        /**
         * Each setter stores its argument as given, null meaning absent, and returns the builder
         * for chaining.
         */
        public PinupBuilder setId(String str) {
            this.id = str;
            return this;
        }

        public PinupBuilder setOrdernum(Long l) {
            this.ordernum = l;
            return this;
        }

        public PinupBuilder setSlug(String str) {
            this.slug = str;
            return this;
        }
    }
}
