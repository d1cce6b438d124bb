/*
 * Carries an optional byte-string retailer id and a list of byte-string campaign ids as a Wire
 * message that can also travel as an Android Parcelable. The id list is never null and is
 * immutable once built. The retailer id may be null, and it is then left off the wire. The nested
 * adapter encodes tag 1, then each id under tag 2, then the unknown bytes, and it decodes by
 * filling a Builder until the message ends.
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

/**
 * Проверка скидки
 */
public final class CheckComplaint extends AndroidMessage<CheckComplaint, CheckComplaint.Builder> {
  public static final ProtoAdapter<CheckComplaint> ADAPTER = new ProtoAdapter_CheckComplaint();

  private static final long serialVersionUID = 0L;

  public static final Parcelable.Creator<CheckComplaint> CREATOR = AndroidMessage.newCreator(ADAPTER);

  /**
   * This default exists for callers only; decode leaves retailer_id null when tag 1 is absent.
   */
  public static final ByteString DEFAULT_RETAILER_ID = ByteString.EMPTY;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString retailer_id;

  /**
   * Список кампаний для проверки.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES",
      label = WireField.Label.REPEATED
  )
  public final List<ByteString> campaigns_ids;

  public CheckComplaint(ByteString retailer_id, List<ByteString> campaigns_ids) {
    this(retailer_id, campaigns_ids, ByteString.EMPTY);
  }

  public CheckComplaint(ByteString retailer_id, List<ByteString> campaigns_ids, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.retailer_id = retailer_id;
    // Only the list is copied; retailer_id is kept by reference, since okio ByteString is
    // immutable.
    this.campaigns_ids = Internal.immutableCopyOf("campaigns_ids", campaigns_ids);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.retailer_id = retailer_id;
    // The builder gets its own mutable list, so edits to it do not reach this message.
    builder.campaigns_ids = Internal.copyOf("campaigns_ids", campaigns_ids);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof CheckComplaint)) return false;
    CheckComplaint o = (CheckComplaint) other;
    // Unknown bytes, the retailer id (two nulls count as equal) and the id list must all match,
    // and the list must match in order.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(retailer_id, o.retailer_id)
        && campaigns_ids.equals(o.campaigns_ids);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // A null retailer id contributes 0, so with unknown-field hash h the partial result is h*37.
      result = result * 37 + (retailer_id != null ? retailer_id.hashCode() : 0);
      result = result * 37 + campaigns_ids.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (retailer_id != null) builder.append(", retailer_id=").append(retailer_id);
    // An empty id list is omitted; with neither field set, the output is "CheckComplaint{}".
    if (!campaigns_ids.isEmpty()) builder.append(", campaigns_ids=").append(campaigns_ids);
    return builder.replace(0, 2, "CheckComplaint{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<CheckComplaint, Builder> {
    public ByteString retailer_id;

    public List<ByteString> campaigns_ids;

    public Builder() {
      campaigns_ids = Internal.newMutableList();
    }

    public Builder retailer_id(ByteString retailer_id) {
      this.retailer_id = retailer_id;
      return this;
    }

    /**
     * Список кампаний для проверки.
     */
    public Builder campaigns_ids(List<ByteString> campaigns_ids) {
      // A null list or a null id is rejected here. The list is stored as given and is copied only
      // when build() runs.
      Internal.checkElementsNotNull(campaigns_ids);
      this.campaigns_ids = campaigns_ids;
      return this;
    }

    @Override
    public CheckComplaint build() {
      return new CheckComplaint(retailer_id, campaigns_ids, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_CheckComplaint extends ProtoAdapter<CheckComplaint> {
    ProtoAdapter_CheckComplaint() {
      super(FieldEncoding.LENGTH_DELIMITED, CheckComplaint.class);
    }

    @Override
    public int encodedSize(CheckComplaint value) {
      // Each id is written as its own tag-2 length-delimited entry, because bytes fields are not
      // packed; an empty list adds 0.
      return (value.retailer_id != null ? ProtoAdapter.BYTES.encodedSizeWithTag(1, value.retailer_id) : 0)
          + ProtoAdapter.BYTES.asRepeated().encodedSizeWithTag(2, value.campaigns_ids)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, CheckComplaint value) throws IOException {
      if (value.retailer_id != null) ProtoAdapter.BYTES.encodeWithTag(writer, 1, value.retailer_id);
      // Nothing is written for an empty list, so a decoder sees no tag 2 at all.
      ProtoAdapter.BYTES.asRepeated().encodeWithTag(writer, 2, value.campaigns_ids);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public CheckComplaint decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // If tag 1 appears twice, the later value replaces the earlier one.
          case 1: builder.retailer_id(ProtoAdapter.BYTES.decode(reader)); break;
          // Each tag 2 occurrence appends one id, so ids keep their wire order and duplicates are
          // kept.
          case 2: builder.campaigns_ids.add(ProtoAdapter.BYTES.decode(reader)); break;
          default: {
            // Unrecognised tags are read by wire type and kept, so encode writes them out again.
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
    public CheckComplaint redact(CheckComplaint value) {
      Builder builder = value.newBuilder();
      // Neither field is redacted; only the unknown fields are removed.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
