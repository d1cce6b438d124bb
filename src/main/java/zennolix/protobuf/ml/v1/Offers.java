/*
 * Protobuf message holding a repeated list of Offer under tag 1, with a Wire adapter and an
 * Android Parcelable creator. The message keeps an immutable copy of its list, while OffersBuilder
 * holds a mutable list that decode appends to. Unknown tags are kept and written back after the
 * offers. Redaction redacts each element through Offer.ADAPTER and drops unknown fields.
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

public final class Offers extends AndroidMessage<Offers, Offers.OffersBuilder> {
    private static final long serialVersionUID = 0L;

    public static final ProtoAdapter<Offers> ADAPTER =
            new OffersAdapter();

    public static final Parcelable.Creator<Offers> CREATOR =
            AndroidMessage.newCreator(ADAPTER);

    @WireField(
            tag = 1,
            adapter = "zennolix.protobuf.ml.v1.Offer#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<Offer> offers;

    public Offers(List<Offer> offers, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        // Copies the list so later changes to the caller's list do not reach this message.
        this.offers = Internal.immutableCopyOf("offers", offers);
    }

    @Override
    public OffersBuilder newBuilder() {
        OffersBuilder builder = new OffersBuilder();
        // A mutable copy, so edits made through the builder leave this message untouched.
        builder.offers = Internal.copyOf("offers", offers);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof Offers)) return false;
        Offers o = (Offers) other;
        return unknownFields().equals(o.unknownFields())
                && offers.equals(o.offers);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + offers.hashCode();
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // An empty list prints as "Offers{}".
        if (!offers.isEmpty()) builder.append(", offers=").append(offers);
        return builder.replace(0, 2, "Offers{").append('}').toString();
    }

    private static final class OffersAdapter extends ProtoAdapter<Offers> {
        OffersAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, Offers.class);
        }

        @Override
        public int encodedSize(Offers value) {
            // The repeated adapter sizes one tag-1 record per element, so an empty list
            // contributes 0 bytes.
            return Offer.ADAPTER.asRepeated().encodedSizeWithTag(1, value.offers)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, Offers value) throws IOException {
            Offer.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.offers);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public Offers decode(ProtoReader reader) throws IOException {
            OffersBuilder builder = new OffersBuilder();
            long token = reader.beginMessage();
            while (true) {
                int tag = reader.nextTag();
                if (tag == -1) break;
                if (tag == 1) {
                    // Each tag-1 record appends one Offer, so wire order is kept; other tags are
                    // kept as unknown fields.
                    builder.offers.add(Offer.ADAPTER.decode(reader));
                } else {
                    FieldEncoding fe = reader.peekFieldEncoding();
                    builder.addUnknownField(tag, fe, fe.rawProtoAdapter().decode(reader));
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public Offers redact(Offers value) {
            OffersBuilder builder = value.newBuilder();
            // Each element is replaced with its redacted form.
            Internal.redactElements(builder.offers, Offer.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class OffersBuilder extends Message.Builder<Offers, OffersBuilder> {
        /**
         * Starts as an empty list rather than null, so decode can append without checking.
         */
        public List<Offer> offers = Internal.newMutableList();

        public OffersBuilder() {
        }

        @Override
        public Offers build() {
            return new Offers(offers, super.buildUnknownFields());
        }
    }
}
