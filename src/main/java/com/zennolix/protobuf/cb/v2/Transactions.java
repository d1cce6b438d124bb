/*
 * Holds a list of Transaction messages as an immutable protobuf message for the Wire library. A
 * nested adapter sizes, writes, reads and redacts it, and a Builder is used to assemble it.
 * Decoding fills a Builder record by record and calls build(), which passes the list to the
 * constructor to be stored unmodifiable. newBuilder() goes the other way and hands back a mutable
 * copy. Tags this class does not know are kept in unknownFields, so re-encoding keeps them.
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

public final class Transactions extends AndroidMessage<Transactions, Transactions.Builder> {
  public static final ProtoAdapter<Transactions> ADAPTER = new ProtoAdapter_Transactions();

  /**
   * Parcel support reuses ADAPTER, so a parcelled message travels as its protobuf encoding.
   */
  public static final Parcelable.Creator<Transactions> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.zennolix.protobuf.cb.v2.Transaction#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Transaction> transactions;

  public Transactions(List<Transaction> transactions) {
    this(transactions, ByteString.EMPTY);
  }

  public Transactions(List<Transaction> transactions, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // Stored as an unmodifiable copy, so later edits to the caller's list cannot change this
    // message or leave the cached hash stale.
    this.transactions = Internal.immutableCopyOf("transactions", transactions);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // The builder gets its own mutable copy, so adding to it leaves this message untouched.
    builder.transactions = Internal.copyOf("transactions", transactions);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Transactions)) return false;
    Transactions o = (Transactions) other;
    // Unknown fields take part in equality, so two messages with the same transactions but
    // different unread tags are not equal.
    return unknownFields().equals(o.unknownFields())
        && transactions.equals(o.transactions);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // Zero marks the cache as unset, so a hash that really computes to 0 is simply recomputed on
    // each call.
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + transactions.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (!transactions.isEmpty()) builder.append(", transactions=").append(transactions);
    // Each present field adds a leading ", ", and replace(0, 2, ...) swaps the first one for the
    // class prefix. With no transactions the builder is empty, replace clamps to length 0, and the
    // result is "Transactions{}".
    return builder.replace(0, 2, "Transactions{").append('}').toString();
  }

  private static final class ProtoAdapter_Transactions extends ProtoAdapter<Transactions> {
    ProtoAdapter_Transactions() {
      super(FieldEncoding.LENGTH_DELIMITED, Transactions.class);
    }

    @Override
    public int encodedSize(Transactions value) {
      return Transaction.ADAPTER.asRepeated().encodedSizeWithTag(1, value.transactions)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Transactions value) throws IOException {
      Transaction.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.transactions);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Transactions decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Each tag-1 record appends one element, so repeated records build the list in wire
          // order.
          case 1: builder.transactions.add(Transaction.ADAPTER.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            // Unrecognised tags are decoded raw and stored, so encode() writes them back after the
            // known field.
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public Transactions redact(Transactions value) {
      Builder builder = value.newBuilder();
      Internal.redactElements(builder.transactions, Transaction.ADAPTER);
      // Each Transaction is redacted through its own adapter, and unknown fields are dropped from
      // the result.
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<Transactions, Builder> {
    public List<Transaction> transactions;

    public Builder() {
      transactions = Internal.newMutableList();
    }

    public Builder transactions(List<Transaction> transactions) {
      Internal.checkElementsNotNull(transactions);
      // The caller's list itself is held, not copied, until build() copies it, so edits made to it
      // before build() still take effect.
      this.transactions = transactions;
      return this;
    }

    @Override
    public Transactions build() {
      return new Transactions(transactions, super.buildUnknownFields());
    }
  }
}
