/*
 * Wraps a list of Offer messages as repeated tag 1, with a codec and a builder, and hands each
 * element to Offer.ADAPTER. decode appends every tag-1 record to the builder's mutable list in
 * arrival order and keeps other tags as unknown fields. build then freezes that list into the
 * message, and encode writes it back as one tag-1 record per element, followed by the unknown
 * bytes.
 */
package com.zennolix.protobuf.lc.v1;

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
  public static final ProtoAdapter<Offers> ADAPTER = new OffersAdapter();

  public static final Parcelable.Creator<Offers> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.zennolix.protobuf.lc.v1.Offer#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Offer> offers;

  public Offers(List<Offer> offers, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // Stores an immutable copy, so later changes to the builder's or caller's list do not reach
    // this message.
    this.offers = Internal.immutableCopyOf("offers", offers);
  }

  @Override
  public OffersBuilder newBuilder() {
    OffersBuilder builder = new OffersBuilder();
    // Gives the builder its own mutable copy, so editing builder.offers, or redacting it, leaves
    // this message unchanged.
    builder.offers = Internal.copyOf("offers", offers);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof Offers)) return false;
    Offers other = (Offers) o;
    // List equality is order-sensitive, so the same offers in another order are not equal.
    return unknownFields().equals(other.unknownFields())
        && offers.equals(other.offers);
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
    // An empty list skips the append and leaves an empty buffer, which replace turns into
    // "Offers{}".
    if (!offers.isEmpty()) builder.append(", offers=").append(offers);
    return builder.replace(0, 2, "Offers{").append('}').toString();
  }

  private static final class OffersAdapter extends ProtoAdapter<Offers> {
    OffersAdapter() {
      super(FieldEncoding.LENGTH_DELIMITED, Offers.class);
    }

    @Override
    public int encodedSize(Offers value) {
      // Adds one key byte, a length prefix and the element's own encodedSize for each offer; an
      // empty list contributes 0 bytes.
      return Offer.ADAPTER.asRepeated().encodedSizeWithTag(1, value.offers)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Offers value) throws IOException {
      Offer.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.offers);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Offers redact(Offers value) {
      OffersBuilder builder = value.newBuilder();
      // Redacts each element of the builder's copy, so nested offers lose their unknown fields
      // too, while the original list stays as it was.
      Internal.redactElements(builder.offers, Offer.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }

    @Override
    public Offers decode(ProtoReader reader) throws IOException {
      OffersBuilder builder = new OffersBuilder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Each tag-1 record is one Offer, appended in order; this relies on the builder
          // constructor having created a mutable list.
          case 1: builder.offers.add(Offer.ADAPTER.decode(reader)); break;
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
  }

  public static final class OffersBuilder extends Message.Builder<Offers, OffersBuilder> {
    public List<Offer> offers;

    public OffersBuilder() {
      offers = Internal.newMutableList();
    }

    @Override
    public Offers build() {
      return new Offers(offers, super.buildUnknownFields());
    }
  }
}
