/*
 * Wraps a list of Campaign messages as one Wire message, so the list can be encoded, decoded or
 * passed as an Android Parcelable. The list is never null: the constructor takes an immutable
 * copy, and the builder starts with an empty mutable list that decode appends to. Encoding writes
 * each element under tag 1, followed by the unknown-field bytes.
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

public final class Campaigns extends AndroidMessage<Campaigns, Campaigns.Builder> {
  public static final ProtoAdapter<Campaigns> ADAPTER = new ProtoAdapter_Campaigns();

  private static final long serialVersionUID = 0L;

  public static final Parcelable.Creator<Campaigns> CREATOR = AndroidMessage.newCreator(ADAPTER);

  @WireField(
      tag = 1,
      adapter = "com.zennolix.protobuf.cb.v2.Campaign#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Campaign> campaigns;

  public Campaigns(List<Campaign> campaigns) {
    this(campaigns, ByteString.EMPTY);
  }

  public Campaigns(List<Campaign> campaigns, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // The immutable copy keeps later changes to the caller's list from reaching this message; a
    // null list is rejected here.
    this.campaigns = Internal.immutableCopyOf("campaigns", campaigns);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // The builder gets its own mutable copy, so adding to it leaves this message unchanged.
    builder.campaigns = Internal.copyOf("campaigns", campaigns);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Campaigns)) return false;
    Campaigns o = (Campaigns) other;
    // The list is compared directly because it cannot be null, and List.equals compares by
    // position, so order matters.
    return unknownFields().equals(o.unknownFields())
        && campaigns.equals(o.campaigns);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + campaigns.hashCode();
      this.hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // An empty list is omitted, which gives "Campaigns{}".
    if (!campaigns.isEmpty()) builder.append(", campaigns=").append(campaigns);
    return builder.replace(0, 2, "Campaigns{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Campaigns, Builder> {
    public List<Campaign> campaigns;

    public Builder() {
      // The list starts empty so that decode can append without a null check.
      campaigns = Internal.newMutableList();
    }

    public Builder campaigns(List<Campaign> campaigns) {
      // A null list or a null element is rejected here. The list itself is stored as given, so the
      // caller's later edits show up until build() copies it.
      Internal.checkElementsNotNull(campaigns);
      this.campaigns = campaigns;
      return this;
    }

    @Override
    public Campaigns build() {
      return new Campaigns(campaigns, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Campaigns extends ProtoAdapter<Campaigns> {
    ProtoAdapter_Campaigns() {
      super(FieldEncoding.LENGTH_DELIMITED, Campaigns.class);
    }

    @Override
    public int encodedSize(Campaigns value) {
      // The repeated adapter adds 0 bytes for an empty list, which leaves only the unknown fields.
      return Campaign.ADAPTER.asRepeated().encodedSizeWithTag(1, value.campaigns)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Campaigns value) throws IOException {
      Campaign.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.campaigns);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Campaigns decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Each tag 1 occurrence is one element, appended in wire order, and duplicates are kept.
          case 1: builder.campaigns.add(Campaign.ADAPTER.decode(reader)); break;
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
    public Campaigns redact(Campaigns value) {
      Builder builder = value.newBuilder();
      // Every element is replaced in the builder's list by its redacted form.
      Internal.redactElements(builder.campaigns, Campaign.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
