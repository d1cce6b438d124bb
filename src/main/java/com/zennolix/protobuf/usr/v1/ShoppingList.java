/*
 * Defines a protobuf message holding one repeated list of ShoppingListItem messages under tag 1.
 * Each item is encoded and decoded by ShoppingListItem.ADAPTER. Decoding adds one item per tag-1
 * record to a mutable Builder list; build() then freezes it into an immutable copy, with
 * unrecognised tags kept as unknown fields. Redaction also passes each item through the item
 * adapter's redaction.
 */
package com.zennolix.protobuf.usr.v1;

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

public final class ShoppingList extends AndroidMessage<ShoppingList, ShoppingList.Builder> {
  public static final ProtoAdapter<ShoppingList> ADAPTER = new ProtoAdapter_ShoppingList();

  public static final Parcelable.Creator<ShoppingList> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Each item is encoded as its own nested, length-delimited tag-1 record using
   * ShoppingListItem.ADAPTER.
   */
  @WireField(
      tag = 1,
      adapter = "com.zennolix.protobuf.usr.v1.ShoppingListItem#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<ShoppingListItem> items;

  public ShoppingList(List<ShoppingListItem> items) {
    this(items, ByteString.EMPTY);
  }

  /**
   * Copies the list into an immutable one, so the message cannot be changed through the caller's
   * list or a Builder's list.
   */
  public ShoppingList(List<ShoppingListItem> items, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.items = Internal.immutableCopyOf("items", items);
  }

  @Override
  public Builder newBuilder() {
    // The builder gets a fresh mutable copy of the list, so adding or removing items there leaves
    // this message unchanged.
    Builder builder = new Builder();
    builder.items = Internal.copyOf("items", items);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ShoppingList)) return false;
    ShoppingList o = (ShoppingList) other;
    return unknownFields().equals(o.unknownFields())
        && items.equals(o.items);
  }

  @Override
  public int hashCode() {
    // Uses the same lazy caching as the other messages here: 0 means not computed yet, so a hash
    // that really works out to 0 is recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + items.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // An empty item list prints as "ShoppingList{}", because replace() on the empty buffer only
    // inserts the prefix.
    if (!items.isEmpty()) builder.append(", items=").append(items);
    return builder.replace(0, 2, "ShoppingList{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<ShoppingList, Builder> {
    public List<ShoppingListItem> items;

    public Builder() {
      items = Internal.newMutableList();
    }

    /**
     * Checks for null elements but keeps the caller's list by reference until build() copies it.
     */
    public Builder items(List<ShoppingListItem> items) {
      Internal.checkElementsNotNull(items);
      this.items = items;
      return this;
    }

    @Override
    public ShoppingList build() {
      return new ShoppingList(items, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ShoppingList extends ProtoAdapter<ShoppingList> {
    ProtoAdapter_ShoppingList() {
      super(FieldEncoding.LENGTH_DELIMITED, ShoppingList.class);
    }

    @Override
    public int encodedSize(ShoppingList value) {
      // Counts a tag, a length prefix and the nested encoded size for each item, plus the raw
      // unknown-field bytes. It must stay in step with encode().
      return ShoppingListItem.ADAPTER.asRepeated().encodedSizeWithTag(1, value.items)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ShoppingList value) throws IOException {
      ShoppingListItem.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.items);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ShoppingList decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Each tag-1 record is decoded as a full nested item and added to the list in input
          // order.
          case 1: builder.items.add(ShoppingListItem.ADAPTER.decode(reader)); break;
          default: {
            // Unrecognised tags are preserved by wire type, so encode() writes them back after the
            // items.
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
    public ShoppingList redact(ShoppingList value) {
      Builder builder = value.newBuilder();
      // Replaces each item in the builder's list with its redacted form using the item adapter.
      // Unlike the other messages here, redaction reaches into the nested items and does not only
      // drop unknown fields.
      Internal.redactElements(builder.items, ShoppingListItem.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
