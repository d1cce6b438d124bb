/*
 * Defines an immutable protobuf message that pairs a repeated list of Offer messages with one
 * optional Context message. It uses the same Wire pattern of builder, adapter and Android parcel
 * creator. Encoding writes every offer under tag 1, then the context under tag 2, then any unknown
 * fields that decoding kept. Redaction walks into the nested messages and redacts each of them
 * through its own adapter.
 */
package com.zennolix.protobuf.herald.v2;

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

public final class Offers extends AndroidMessage<Offers, Offers.Builder> {

  public static final ProtoAdapter<Offers> ADAPTER = new OffersAdapter();

  public static final Parcelable.Creator<Offers> CREATOR
      = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Each element is a full nested Offer written as its own tag 1 entry; an empty list writes
   * nothing.
   */
  @WireField(
      adapter = "com.zennolix.protobuf.herald.v2.Offer#ADAPTER",
      label = WireField.Label.REPEATED,
      tag = 1
  )
  public final List<Offer> offers;

  @WireField(
      adapter = "com.zennolix.protobuf.herald.v2.Context#ADAPTER",
      tag = 2
  )
  public final Context context;

  /**
   * The offers list is stored as a copy, so later changes to the caller's or builder's list do not
   * reach this message.
   */
  public Offers(List<Offer> offers, Context context, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.offers = Internal.immutableCopyOf("offers", offers);
    this.context = context;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.offers = Internal.copyOf("offers", offers);
    builder.context = context;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Offers)) return false;
    Offers o = (Offers) other;
    // The order of offers matters for equality, because the lists are compared element by element
    // in sequence.
    return unknownFields().equals(o.unknownFields())
        && offers.equals(o.offers)
        && Internal.equals(context, o.context);
  }

  @Override
  public int hashCode() {
    // The result is cached in the inherited hashCode field, where 0 means not yet computed.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + offers.hashCode();
      result = result * 37 + (context != null ? context.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (!offers.isEmpty()) builder.append(", offers=").append(offers);
    if (context != null) builder.append(", context=").append(context);
    // Drops the leading ", " of the first part. With no offers and no context the result is
    // Offers{}.
    return builder.replace(0, 2, "Offers{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Offers, Builder> {
    public List<Offer> offers;

    public Context context;

    /**
     * Only offers starts non-null; context stays null until it is set, and build passes that null
     * through.
     */
    public Builder() {
      offers = Internal.newMutableList();
    }

    public Builder setContext(Context context) {
      this.context = context;
      return this;
    }

    @Override
    public Offers build() {
      return new Offers(offers, context, super.buildUnknownFields());
    }
  }

  private static final class OffersAdapter extends ProtoAdapter<Offers> {
    OffersAdapter() {
      super(FieldEncoding.LENGTH_DELIMITED, Offers.class);
    }

    @Override
    public int encodedSize(Offers value) {
      // Kept in step with encode: the context is counted only when non-null, and the unknown field
      // bytes are added last.
      return Offer.ADAPTER.asRepeated().encodedSizeWithTag(1, value.offers)
          + (value.context != null ? Context.ADAPTER.encodedSizeWithTag(2, value.context) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Offers value) throws IOException {
      Offer.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.offers);
      if (value.context != null) Context.ADAPTER.encodeWithTag(writer, 2, value.context);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Offers decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Each tag 1 entry decodes one nested Offer and appends it, so the order of offers on
          // the wire is kept.
          case 1: builder.offers.add(Offer.ADAPTER.decode(reader)); break;
          // If tag 2 appears more than once, the context decoded last replaces the earlier ones.
          case 2: builder.setContext(Context.ADAPTER.decode(reader)); break;
          // Unknown tags are read raw according to their wire type and kept, so a later encode
          // writes them back.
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
    public Offers redact(Offers value) {
      Builder builder = value.newBuilder();
      // Each nested offer in the builder's copy of the list is replaced by its redacted form; the
      // original message is not changed.
      Internal.redactElements(builder.offers, Offer.ADAPTER);
      if (builder.context != null) builder.context = Context.ADAPTER.redact(builder.context);
      // Unknown fields are dropped after the nested messages have been redacted, because unknown
      // bytes cannot be redacted field by field.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
