/*
 * Defines an immutable Wire protobuf message that describes an item by four int32 ids, four
 * strings and two repeated fields, a list of Attr messages and a list of Image messages.
 * ItemAdapter decodes tags 1–10 into an ItemBuilder, appending one element per occurrence of tags
 * 9 and 10. Every other tag is kept as raw unknown bytes, which encode writes back after the known
 * fields. The constructor freezes both lists and newBuilder hands out mutable copies. Redact works
 * through the nested Attr and Image messages as well as dropping this message's unknown fields.
 * Scalars absent on the wire stay null, while the decoded lists may simply be empty.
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

public final class Item extends AndroidMessage<Item, Item.ItemBuilder> {
  /**
   * CREATOR below is built from this adapter, so this declaration must stay above it in static
   * initialization order.
   */
  public static final ProtoAdapter<Item> ADAPTER = new ItemAdapter();

  public static final Parcelable.Creator<Item> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Defaults for the four ids; decode does not apply them, so an absent id stays null.
   */
  public static final Integer DEFAULT_ITEM_ID = 0;

  public static final Integer DEFAULT_SEGMENT_ID = 0;

  public static final Integer DEFAULT_PRODUCT_ID = 0;

  public static final Integer DEFAULT_BRAND_ID = 0;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer item_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer segment_id;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer product_id;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer brand_id;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String item_name;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String segment_name;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String product_name;

  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String brand_name;

  /**
   * Each Attr arrives as its own tag-9 entry and is kept in wire order.
   */
  @WireField(
      tag = 9,
      adapter = "com.zennolix.protobuf.mc.v1.Attr#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Attr> attrs;

  @WireField(
      tag = 10,
      adapter = "com.zennolix.protobuf.mc.v1.Image#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Image> images;

  public Item(Integer item_id, Integer segment_id, Integer product_id, Integer brand_id,
      String item_name, String segment_name, String product_name, String brand_name,
      List<Attr> attrs, List<Image> images, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.item_id = item_id;
    this.segment_id = segment_id;
    this.product_id = product_id;
    this.brand_id = brand_id;
    this.item_name = item_name;
    this.segment_name = segment_name;
    this.product_name = product_name;
    this.brand_name = brand_name;
    // Both lists are copied into immutable form, so later edits to the caller's or builder's list
    // do not reach this message, and the message's lists cannot be changed.
    this.attrs = Internal.immutableCopyOf("attrs", attrs);
    this.images = Internal.immutableCopyOf("images", images);
  }

  @Override
  public ItemBuilder newBuilder() {
    ItemBuilder builder = new ItemBuilder();
    builder.item_id = item_id;
    builder.segment_id = segment_id;
    builder.product_id = product_id;
    builder.brand_id = brand_id;
    builder.item_name = item_name;
    builder.segment_name = segment_name;
    builder.product_name = product_name;
    builder.brand_name = brand_name;
    // Mutable copies, so adding to builder.attrs or builder.images leaves this message's lists
    // unchanged.
    builder.attrs = Internal.copyOf("attrs", attrs);
    builder.images = Internal.copyOf("images", images);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Item)) return false;
    Item o = (Item) other;
    // Lists are compared element by element with their own equals, which for Image includes
    // unknown bytes; attrs and images are dereferenced without null checks here and in hashCode
    // and toString.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(item_id, o.item_id)
        && Internal.equals(segment_id, o.segment_id)
        && Internal.equals(product_id, o.product_id)
        && Internal.equals(brand_id, o.brand_id)
        && Internal.equals(item_name, o.item_name)
        && Internal.equals(segment_name, o.segment_name)
        && Internal.equals(product_name, o.product_name)
        && Internal.equals(brand_name, o.brand_name)
        && attrs.equals(o.attrs)
        && images.equals(o.images);
  }

  @Override
  public int hashCode() {
    // Computed once from the unknown bytes, the eight scalars and both lists, folding each in with
    // result * 37, then cached in hashCode.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (item_id != null ? item_id.hashCode() : 0);
      result = result * 37 + (segment_id != null ? segment_id.hashCode() : 0);
      result = result * 37 + (product_id != null ? product_id.hashCode() : 0);
      result = result * 37 + (brand_id != null ? brand_id.hashCode() : 0);
      result = result * 37 + (item_name != null ? item_name.hashCode() : 0);
      result = result * 37 + (segment_name != null ? segment_name.hashCode() : 0);
      result = result * 37 + (product_name != null ? product_name.hashCode() : 0);
      result = result * 37 + (brand_name != null ? brand_name.hashCode() : 0);
      result = result * 37 + attrs.hashCode();
      result = result * 37 + images.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (item_id != null) builder.append(", item_id=").append(item_id);
    if (segment_id != null) builder.append(", segment_id=").append(segment_id);
    if (product_id != null) builder.append(", product_id=").append(product_id);
    if (brand_id != null) builder.append(", brand_id=").append(brand_id);
    if (item_name != null) builder.append(", item_name=").append(item_name);
    if (segment_name != null) builder.append(", segment_name=").append(segment_name);
    if (product_name != null) builder.append(", product_name=").append(product_name);
    if (brand_name != null) builder.append(", brand_name=").append(brand_name);
    // Empty lists are left out just as null scalars are, so an Item with nothing set prints
    // "Item{}".
    if (!attrs.isEmpty()) builder.append(", attrs=").append(attrs);
    if (!images.isEmpty()) builder.append(", images=").append(images);
    return builder.replace(0, 2, "Item{").append('}').toString();
  }

  private static final class ItemAdapter extends ProtoAdapter<Item> {
    ItemAdapter() {
      super(FieldEncoding.LENGTH_DELIMITED, Item.class);
    }

    @Override
    public Item decode(ProtoReader reader) throws IOException {
      ItemBuilder builder = new ItemBuilder();
      // The token must reach endMessage after the loop so the reader can close this message's
      // bounds.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A repeated scalar tag overwrites the earlier value: with two tag-1 entries 5 then 7,
          // item_id ends as 7.
          case 1: builder.setItem_id(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.setSegment_id(ProtoAdapter.INT32.decode(reader)); break;
          case 3: builder.setProduct_id(ProtoAdapter.INT32.decode(reader)); break;
          case 4: builder.setBrand_id(ProtoAdapter.INT32.decode(reader)); break;
          case 5: builder.setItem_name(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.setSegment_name(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.setProduct_name(ProtoAdapter.STRING.decode(reader)); break;
          case 8: builder.setBrand_name(ProtoAdapter.STRING.decode(reader)); break;
          // Each tag-9 entry is a length-prefixed Attr decoded by its own adapter and appended;
          // unlike scalars these never overwrite, so two entries give a two-element list in wire
          // order.
          case 9: builder.attrs.add(Attr.ADAPTER.decode(reader)); break;
          case 10: builder.images.add(Image.ADAPTER.decode(reader)); break;
          default: {
            // Any other tag is read according to its wire type and kept as an unknown field, so it
            // is written back on encode.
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
    public void encode(ProtoWriter writer, Item value) throws IOException {
      // Scalars are written only when non-null, in tag order.
      if (value.item_id != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.item_id);
      if (value.segment_id != null) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.segment_id);
      if (value.product_id != null) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.product_id);
      if (value.brand_id != null) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.brand_id);
      if (value.item_name != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.item_name);
      if (value.segment_name != null) ProtoAdapter.STRING.encodeWithTag(writer, 6, value.segment_name);
      if (value.product_name != null) ProtoAdapter.STRING.encodeWithTag(writer, 7, value.product_name);
      if (value.brand_name != null) ProtoAdapter.STRING.encodeWithTag(writer, 8, value.brand_name);
      // asRepeated writes one tag-9 entry per element, so an empty list writes nothing and, unlike
      // the scalars, needs no presence check.
      Attr.ADAPTER.asRepeated().encodeWithTag(writer, 9, value.attrs);
      Image.ADAPTER.asRepeated().encodeWithTag(writer, 10, value.images);
      // Unknown bytes go last; a later decode puts them back into unknownFields.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public int encodedSize(Item value) {
      // Every term mirrors a line of encode; when an Item is nested, as in Items, this size
      // becomes its length prefix, so the two methods must change together or the prefix will not
      // match the bytes written.
      return (value.item_id != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.item_id) : 0)
          + (value.segment_id != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.segment_id) : 0)
          + (value.product_id != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, value.product_id) : 0)
          + (value.brand_id != null ? ProtoAdapter.INT32.encodedSizeWithTag(4, value.brand_id) : 0)
          + (value.item_name != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.item_name) : 0)
          + (value.segment_name != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.segment_name) : 0)
          + (value.product_name != null ? ProtoAdapter.STRING.encodedSizeWithTag(7, value.product_name) : 0)
          + (value.brand_name != null ? ProtoAdapter.STRING.encodedSizeWithTag(8, value.brand_name) : 0)
          + Attr.ADAPTER.asRepeated().encodedSizeWithTag(9, value.attrs)
          + Image.ADAPTER.asRepeated().encodedSizeWithTag(10, value.images)
          + value.unknownFields().size();
    }

    @Override
    public Item redact(Item value) {
      // newBuilder gives mutable list copies, so the in-place redaction below does not change
      // value.
      ItemBuilder builder = value.newBuilder();
      // Replaces each Attr and Image with its adapter's redacted form; for Image that drops its
      // unknown fields.
      Internal.redactElements(builder.attrs, Attr.ADAPTER);
      Internal.redactElements(builder.images, Image.ADAPTER);
      // None of the scalar fields is marked for redaction, so they are kept and only this
      // message's own unknown fields go.
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Mutable counterpart to Item; there are no list setters, so attrs and images are filled by
   * adding to the public lists directly, as decode does.
   */
  public static final class ItemBuilder extends Message.Builder<Item, ItemBuilder> {
    public Integer item_id;

    public Integer segment_id;

    public Integer product_id;

    public Integer brand_id;

    public String item_name;

    public String segment_name;

    public String product_name;

    public String brand_name;

    public List<Attr> attrs;

    public List<Image> images;

    /**
     * Both lists start empty and mutable so decode can append without a null check.
     */
    public ItemBuilder() {
      attrs = Internal.newMutableList();
      images = Internal.newMutableList();
    }

    /**
     * Each setter stores its value, null included, and returns the builder for chaining.
     */
    public ItemBuilder setItem_id(Integer item_id) {
      this.item_id = item_id;
      return this;
    }

    public ItemBuilder setSegment_id(Integer segment_id) {
      this.segment_id = segment_id;
      return this;
    }

    public ItemBuilder setProduct_id(Integer product_id) {
      this.product_id = product_id;
      return this;
    }

    public ItemBuilder setBrand_id(Integer brand_id) {
      this.brand_id = brand_id;
      return this;
    }

    public ItemBuilder setItem_name(String item_name) {
      this.item_name = item_name;
      return this;
    }

    public ItemBuilder setSegment_name(String segment_name) {
      this.segment_name = segment_name;
      return this;
    }

    public ItemBuilder setProduct_name(String product_name) {
      this.product_name = product_name;
      return this;
    }

    public ItemBuilder setBrand_name(String brand_name) {
      this.brand_name = brand_name;
      return this;
    }

    @Override
    public Item build() {
      // The constructor makes immutable copies of the builder's lists, so the builder can keep
      // being changed after build.
      return new Item(item_id, segment_id, product_id, brand_id, item_name, segment_name, product_name, brand_name, attrs, images, super.buildUnknownFields());
    }
  }
}
