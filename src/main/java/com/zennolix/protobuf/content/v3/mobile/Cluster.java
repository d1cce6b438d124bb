/*
 * Holds an optional Point position, an optional string, an optional unsigned 32-bit count and a
 * repeated list of Shop messages as an immutable Wire message under tags 1 to 4. The Builder
 * collects values, build passes them to the constructor, and the nested adapter encodes, decodes
 * and redacts through that same path. A null singular field means absent: encode, encodedSize and
 * toString skip it, and equals and hashCode treat two nulls as equal. Fields with other tags are
 * kept as unknown fields and written back after the known ones.
 */
package com.zennolix.protobuf.content.v3.mobile;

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

public final class Cluster extends AndroidMessage<Cluster, Cluster.Builder> {
  public static final ProtoAdapter<Cluster> ADAPTER = new ProtoAdapter_Cluster();

  public static final Parcelable.Creator<Cluster> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_ICONURL = "";

  public static final Integer DEFAULT_OBJECTSCOUNT = 0;

  @WireField(
      tag = 1,
      adapter = "com.zennolix.protobuf.content.v3.mobile.Point#ADAPTER"
  )
  public final Point pos;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String iconUrl;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer objectsCount;

  @WireField(
      tag = 4,
      adapter = "com.zennolix.protobuf.content.v3.mobile.Shop#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Shop> shops;

  public Cluster(Point pos, String iconUrl, Integer objectsCount, List<Shop> shops) {
    this(pos, iconUrl, objectsCount, shops, ByteString.EMPTY);
  }

  public Cluster(Point pos, String iconUrl, Integer objectsCount, List<Shop> shops,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.pos = pos;
    this.iconUrl = iconUrl;
    this.objectsCount = objectsCount;
    // Only shops is copied into an immutable list; the other fields are stored as given, nulls
    // included.
    this.shops = Internal.immutableCopyOf("shops", shops);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.pos = pos;
    builder.iconUrl = iconUrl;
    builder.objectsCount = objectsCount;
    builder.shops = Internal.copyOf("shops", shops);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Cluster)) return false;
    Cluster o = (Cluster) other;
    // Unknown fields take part in equality, so two clusters with the same known fields but
    // different extra tags are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(pos, o.pos)
        && Internal.equals(iconUrl, o.iconUrl)
        && Internal.equals(objectsCount, o.objectsCount)
        && shops.equals(o.shops);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each field folds in as result * 37 plus its hash, with 0 for null; the fold order matters,
      // so reordering these lines changes every hash.
      result = result * 37 + (pos != null ? pos.hashCode() : 0);
      result = result * 37 + (iconUrl != null ? iconUrl.hashCode() : 0);
      result = result * 37 + (objectsCount != null ? objectsCount.hashCode() : 0);
      result = result * 37 + shops.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (pos != null) builder.append(", pos=").append(pos);
    if (iconUrl != null) builder.append(", iconUrl=").append(iconUrl);
    if (objectsCount != null) builder.append(", objectsCount=").append(objectsCount);
    if (!shops.isEmpty()) builder.append(", shops=").append(shops);
    // Only non-null fields and a non-empty shop list are printed; with just objectsCount 3 set,
    // the text is Cluster{objectsCount=3}.
    return builder.replace(0, 2, "Cluster{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Cluster, Builder> {
    public Point pos;

    public String iconUrl;

    public Integer objectsCount;

    public List<Shop> shops;

    public Builder() {
      shops = Internal.newMutableList();
    }

    public Builder pos(Point pos) {
      this.pos = pos;
      return this;
    }

    public Builder iconUrl(String iconUrl) {
      this.iconUrl = iconUrl;
      return this;
    }

    public Builder objectsCount(Integer objectsCount) {
      this.objectsCount = objectsCount;
      return this;
    }

    /**
     * Only null elements are rejected; the list itself is stored as passed and copied later by the
     * constructor.
     */
    public Builder shops(List<Shop> shops) {
      Internal.checkElementsNotNull(shops);
      this.shops = shops;
      return this;
    }

    @Override
    public Cluster build() {
      return new Cluster(pos, iconUrl, objectsCount, shops, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Cluster extends ProtoAdapter<Cluster> {
    ProtoAdapter_Cluster() {
      super(FieldEncoding.LENGTH_DELIMITED, Cluster.class);
    }

    @Override
    public int encodedSize(Cluster value) {
      // An absent singular field adds 0 bytes; the repeated adapter adds a tagged entry per shop,
      // and an empty list adds nothing.
      return (value.pos != null ? Point.ADAPTER.encodedSizeWithTag(1, value.pos) : 0)
          + (value.iconUrl != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.iconUrl) : 0)
          + (value.objectsCount != null ? ProtoAdapter.UINT32.encodedSizeWithTag(3, value.objectsCount) : 0)
          + Shop.ADAPTER.asRepeated().encodedSizeWithTag(4, value.shops)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Cluster value) throws IOException {
      if (value.pos != null) Point.ADAPTER.encodeWithTag(writer, 1, value.pos);
      if (value.iconUrl != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.iconUrl);
      if (value.objectsCount != null) ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.objectsCount);
      Shop.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.shops);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Cluster decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // If tag 1 occurs more than once, each later Point replaces the earlier one rather than
          // merging with it.
          case 1: builder.pos(Point.ADAPTER.decode(reader)); break;
          case 2: builder.iconUrl(ProtoAdapter.STRING.decode(reader)); break;
          // UINT32 decodes into a Java Integer, so wire values above 2147483647 come out negative,
          // for example 4294967295 reads as -1.
          case 3: builder.objectsCount(ProtoAdapter.UINT32.decode(reader)); break;
          // Each tag 4 entry appends one Shop, keeping wire order.
          case 4: builder.shops.add(Shop.ADAPTER.decode(reader)); break;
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
    public Cluster redact(Cluster value) {
      Builder builder = value.newBuilder();
      // The nested Point and each Shop are redacted by their own adapters; iconUrl and
      // objectsCount are kept as they are, and unknown fields are dropped.
      if (builder.pos != null) builder.pos = Point.ADAPTER.redact(builder.pos);
      Internal.redactElements(builder.shops, Shop.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
