/*
 * Defines a Wire protobuf message that wraps one repeated field of Item messages under tag 1,
 * together with any unrecognized fields. ItemsAdapter decodes each tag-1 entry through
 * Item.ADAPTER and appends it in wire order, keeps all other tags as raw unknown bytes, and
 * encodes the list followed by those bytes. Redact redacts every nested Item and drops unknown
 * fields.
 */
package com.zennolix.protobuf.mc.v1;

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

public final class Items extends AndroidMessage<Items, Items.ItemsBuilder> {
  public static final ProtoAdapter<Items> ADAPTER = new ItemsAdapter();

  public static final Parcelable.Creator<Items> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.zennolix.protobuf.mc.v1.Item#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Item> items;

  public Items(List<Item> items, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // An immutable copy: the message cannot be edited through items, and later edits to the
    // caller's list do not leak in.
    this.items = Internal.immutableCopyOf("items", items);
  }

  @Override
  public ItemsBuilder newBuilder() {
    ItemsBuilder builder = new ItemsBuilder();
    // A mutable copy, so changes to the builder leave this message's list unchanged.
    builder.items = Internal.copyOf("items", items);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Items)) return false;
    Items o = (Items) other;
    // Equal only when the unknown bytes match and the item lists match element by element.
    return unknownFields().equals(o.unknownFields())
        && items.equals(o.items);
  }

  @Override
  public int hashCode() {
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
    // An empty list is left out, giving "Items{}".
    if (!items.isEmpty()) builder.append(", items=").append(items);
    return builder.replace(0, 2, "Items{").append('}').toString();
  }

  private static final class ItemsAdapter extends ProtoAdapter<Items> {
    ItemsAdapter() {
      super(FieldEncoding.LENGTH_DELIMITED, Items.class);
    }

    @Override
    public Items decode(ProtoReader reader) throws IOException {
      ItemsBuilder builder = new ItemsBuilder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Each tag-1 entry is one Item appended in wire order, so three Items arrive as three
          // tag-1 entries.
          case 1: builder.items.add(Item.ADAPTER.decode(reader)); break;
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
    public void encode(ProtoWriter writer, Items value) throws IOException {
      // Writes one length-prefixed entry per Item, sized with Item's encodedSize; an empty list
      // writes only the unknown bytes.
      Item.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.items);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public int encodedSize(Items value) {
      // Must equal the number of bytes encode writes, so the two methods change together.
      return Item.ADAPTER.asRepeated().encodedSizeWithTag(1, value.items)
          + value.unknownFields().size();
    }

    @Override
    public Items redact(Items value) {
      ItemsBuilder builder = value.newBuilder();
      // Redacts each Item, which in turn redacts its attrs and images.
      Internal.redactElements(builder.items, Item.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class ItemsBuilder extends Message.Builder<Items, ItemsBuilder> {
    public List<Item> items;

    public ItemsBuilder() {
      // Starts empty and mutable; there is no setter, so callers and decode add to items directly.
      items = Internal.newMutableList();
    }

    @Override
    public Items build() {
      return new Items(items, super.buildUnknownFields());
    }
  }
}
