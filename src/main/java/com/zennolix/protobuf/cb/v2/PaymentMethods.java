/*
 * Defines a Wire protobuf message whose only known field is a repeated list of PaymentMethod
 * entries under tag 1. ProtoAdapter_PaymentMethods writes each entry as a separate tag-1 record
 * and, on decode, appends each record to the Builder's list. The list in an instance is immutable,
 * while newBuilder hands out a mutable copy for editing. Unrecognized tags are kept as unknown
 * fields, and CREATOR parcels the message through ADAPTER.
 */
package com.zennolix.protobuf.cb.v2;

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

public final class PaymentMethods extends AndroidMessage<PaymentMethods, PaymentMethods.Builder> {
  public static final ProtoAdapter<PaymentMethods> ADAPTER = new ProtoAdapter_PaymentMethods();

  public static final Parcelable.Creator<PaymentMethods> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.zennolix.protobuf.cb.v2.PaymentMethod#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<PaymentMethod> payment_methods;

  public PaymentMethods(List<PaymentMethod> payment_methods) {
    this(payment_methods, ByteString.EMPTY);
  }

  public PaymentMethods(List<PaymentMethod> payment_methods, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // Stored as an immutable copy, so the message cannot be changed through the caller's list or
    // through the builder it came from.
    this.payment_methods = Internal.immutableCopyOf("payment_methods", payment_methods);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // A fresh mutable copy, so changes made through the builder never reach this instance.
    builder.payment_methods = Internal.copyOf("payment_methods", payment_methods);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PaymentMethods)) return false;
    PaymentMethods o = (PaymentMethods) other;
    // Lists compare element by element in order, so the same methods in a different order are not
    // equal.
    return unknownFields().equals(o.unknownFields())
        && payment_methods.equals(o.payment_methods);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + payment_methods.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // With an empty list nothing is appended, and replace turns the empty builder into
    // "PaymentMethods{}".
    if (!payment_methods.isEmpty()) builder.append(", payment_methods=").append(payment_methods);
    return builder.replace(0, 2, "PaymentMethods{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<PaymentMethods, Builder> {
    public List<PaymentMethod> payment_methods;

    public Builder() {
      // An empty mutable list is needed because decode calls add on it directly.
      payment_methods = Internal.newMutableList();
    }

    public Builder payment_methods(List<PaymentMethod> payment_methods) {
      // Rejects null entries, then stores the caller's list without copying it. Changes the caller
      // makes to that list before build are included in the message.
      Internal.checkElementsNotNull(payment_methods);
      this.payment_methods = payment_methods;
      return this;
    }

    @Override
    public PaymentMethods build() {
      return new PaymentMethods(payment_methods, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_PaymentMethods extends ProtoAdapter<PaymentMethods> {
    ProtoAdapter_PaymentMethods() {
      super(FieldEncoding.LENGTH_DELIMITED, PaymentMethods.class);
    }

    @Override
    public int encodedSize(PaymentMethods value) {
      // Sums the size of every tag-1 record plus the unknown-field bytes. An empty list adds zero,
      // so a message with no entries and no unknown fields encodes to zero bytes.
      return PaymentMethod.ADAPTER.asRepeated().encodedSizeWithTag(1, value.payment_methods)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, PaymentMethods value) throws IOException {
      PaymentMethod.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.payment_methods);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public PaymentMethods decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Each tag-1 record is decoded as a full PaymentMethod and appended, so three records
          // produce a list of three entries in wire order.
          case 1: builder.payment_methods.add(PaymentMethod.ADAPTER.decode(reader)); break;
          default: {
            // Other tags are read in their raw wire form and kept as unknown fields, so encode
            // writes them back out.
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
    public PaymentMethods redact(PaymentMethods value) {
      Builder builder = value.newBuilder();
      // Each entry is replaced by PaymentMethod's redacted form, which drops that entry's unknown
      // fields. This message's own unknown fields are then cleared as well.
      Internal.redactElements(builder.payment_methods, PaymentMethod.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
