/*
 * Immutable protobuf message with six optional fields (four int64 ids, a string description and a
 * bytes image), serialized by OfferAdapter and parceled on Android through CREATOR. A null field
 * means absent, and every adapter method skips null fields. Tags the adapter does not know are
 * kept as unknownFields and written back after the known fields. OfferBuilder gathers values
 * during decoding or from newBuilder and produces a new message on build. equals and hashCode both
 * include unknownFields.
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

public final class Offer extends AndroidMessage<Offer, Offer.OfferBuilder> {
    private static final long serialVersionUID = 0L;

    public static final ProtoAdapter<Offer> ADAPTER =
            new OfferAdapter();

    public static final Parcelable.Creator<Offer> CREATOR =
            AndroidMessage.newCreator(ADAPTER);

    /**
     * The constructor does not substitute these defaults; a field missing from the wire stays
     * null.
     */
    public static final Long DEFAULT_OFFER_ID = 0L;

    public static final Long DEFAULT_ITEM_ID = 0L;

    public static final Long DEFAULT_CATALOG_ID = 0L;

    public static final Long DEFAULT_SEGMENT_ID = 0L;

    public static final ByteString DEFAULT_IMAGE = ByteString.EMPTY;

    /**
     * Tag numbers 1 to 6 must match those used in encodedSize, encode and decode below.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"  )
    public final Long offerId;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"  )
    public final Long itemId;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"  )
    public final Long catalogId;

    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"  )
    public final Long segmentId;

    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"  )
    public final String description;

    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#BYTES"  )
    public final ByteString image;

    /**
     * Stores the given references as is; null marks a field as absent.
     */
    public Offer(Long offerId, Long itemId, Long catalogId, Long segmentId, String description, ByteString image, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.offerId = offerId;
        this.itemId = itemId;
        this.catalogId = catalogId;
        this.segmentId = segmentId;
        this.description = description;
        this.image = image;
    }

    @Override
    public OfferBuilder newBuilder() {
        OfferBuilder builder = new OfferBuilder();
        builder.offerId = offerId;
        builder.itemId = itemId;
        builder.catalogId = catalogId;
        builder.segmentId = segmentId;
        builder.description = description;
        builder.image = image;
        // Copying unknown fields lets a newBuilder and build round trip keep tags this class does
        // not know.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof Offer)) return false;
        Offer o = (Offer) other;
        // Two offers with identical known fields but different unknown bytes are not equal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(offerId, o.offerId)
                && Internal.equals(itemId, o.itemId)
                && Internal.equals(catalogId, o.catalogId)
                && Internal.equals(segmentId, o.segmentId)
                && Internal.equals(description, o.description)
                && Internal.equals(image, o.image);
    }

    @Override
    public int hashCode() {
        // The inherited hashCode field caches the result, with 0 meaning not yet computed; a hash
        // that works out to 0 is recomputed on every call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Each step multiplies by 37 and adds the field hash, with 0 for an absent field, so
            // field order affects the result.
            result = result * 37 + (offerId != null ? offerId.hashCode() : 0);
            result = result * 37 + (itemId != null ? itemId.hashCode() : 0);
            result = result * 37 + (catalogId != null ? catalogId.hashCode() : 0);
            result = result * 37 + (segmentId != null ? segmentId.hashCode() : 0);
            result = result * 37 + (description != null ? description.hashCode() : 0);
            result = result * 37 + (image != null ? image.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (offerId != null) builder.append(", offer_id=").append(offerId);
        if (itemId != null) builder.append(", item_id=").append(itemId);
        if (catalogId != null) builder.append(", catalog_id=").append(catalogId);
        if (segmentId != null) builder.append(", segment_id=").append(segmentId);
        if (description != null) builder.append(", description=").append(description);
        if (image != null) builder.append(", image=").append(image);
        // Each present field is prefixed with ", ", and replacing the first two characters swaps
        // that prefix for "Offer{". With only offerId 5 set the result is "Offer{offer_id=5}";
        // with no fields set the builder is empty and the result is "Offer{}".
        return builder.replace(0, 2, "Offer{").append('}').toString();
    }

    private static final class OfferAdapter extends ProtoAdapter<Offer> {
        OfferAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, Offer.class);
        }

        @Override
        public int encodedSize(Offer value) {
            // This sum must equal the bytes written by encode: tag and value for each present
            // field plus the raw unknown bytes.
            return (value.offerId != null ? ProtoAdapter.INT64.encodedSizeWithTag(1, value.offerId) : 0)
                    + (value.itemId != null ? ProtoAdapter.INT64.encodedSizeWithTag(2, value.itemId) : 0)
                    + (value.catalogId != null ? ProtoAdapter.INT64.encodedSizeWithTag(3, value.catalogId) : 0)
                    + (value.segmentId != null ? ProtoAdapter.INT64.encodedSizeWithTag(4, value.segmentId) : 0)
                    + (value.description != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.description) : 0)
                    + (value.image != null ? ProtoAdapter.BYTES.encodedSizeWithTag(6, value.image) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, Offer value) throws IOException {
            // Fields are written in ascending tag order, with unknown fields appended last.
            if (value.offerId != null) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.offerId);
            if (value.itemId != null) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.itemId);
            if (value.catalogId != null) ProtoAdapter.INT64.encodeWithTag(writer, 3, value.catalogId);
            if (value.segmentId != null) ProtoAdapter.INT64.encodeWithTag(writer, 4, value.segmentId);
            if (value.description != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.description);
            if (value.image != null) ProtoAdapter.BYTES.encodeWithTag(writer, 6, value.image);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public Offer decode(ProtoReader reader) throws IOException {
            OfferBuilder builder = new OfferBuilder();
            // The token from beginMessage must be handed to endMessage; nextTag returns -1 once
            // this message's bytes are used up.
            long token = reader.beginMessage();
            while (true) {
                int tag = reader.nextTag();
                if (tag == -1) break;
                switch (tag) {
                    // If a tag appears more than once, the later value overwrites the earlier one.
                    case 1: builder.offerId = ProtoAdapter.INT64.decode(reader); break;
                    case 2: builder.itemId = ProtoAdapter.INT64.decode(reader); break;
                    case 3: builder.catalogId = ProtoAdapter.INT64.decode(reader); break;
                    case 4: builder.segmentId = ProtoAdapter.INT64.decode(reader); break;
                    case 5: builder.description = ProtoAdapter.STRING.decode(reader); break;
                    case 6: builder.image = ProtoAdapter.BYTES.decode(reader); break;
                    default:
                        // An unknown tag is read with the raw adapter for its wire encoding and
                        // stored in the builder, so a later encode writes it back.
                        FieldEncoding fe = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fe, fe.rawProtoAdapter().decode(reader));
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public Offer redact(Offer value) {
            // Redaction keeps every known field and only drops unknown fields.
            OfferBuilder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Public mutable fields filled by decode or newBuilder; each setter returns the builder for
     * chaining, and each build call creates a new Offer from the current values.
     */
    public static final class OfferBuilder extends Message.Builder<Offer, OfferBuilder> {
        public Long offerId;
        public Long itemId;
        public Long catalogId;
        public Long segmentId;
        public String description;
        public ByteString image;

        public OfferBuilder setOfferId(Long offerId) {
            this.offerId = offerId;
            return this;
        }

        public OfferBuilder setItemId(Long itemId) {
            this.itemId = itemId;
            return this;
        }

        public OfferBuilder setCatalogId(Long catalogId) {
            this.catalogId = catalogId;
            return this;
        }

        public OfferBuilder setSegmentId(Long segmentId) {
            this.segmentId = segmentId;
            return this;
        }

        public OfferBuilder setDescription(String description) {
            this.description = description;
            return this;
        }

        public OfferBuilder setImage(ByteString image) {
            this.image = image;
            return this;
        }

        @Override
        public Offer build() {
            return new Offer(offerId, itemId, catalogId, segmentId, description, image, super.buildUnknownFields());
        }
    }
}
