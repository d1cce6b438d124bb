/*
 * Wraps a repeated sequence of DeviceCredentials messages under tag 1 as a message of its own, so
 * a batch can be encoded, decoded or parceled as one unit. The constructor stores an immutable
 * copy of the list, and newBuilder hands out a mutable copy. The adapter encodes each element
 * through DeviceCredentials.ADAPTER, and decoding appends one element per tag-1 field. Unknown
 * fields at this level are carried and re-emitted in the same way as in the element type.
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

public final class DeviceCredentialsList extends AndroidMessage<DeviceCredentialsList, DeviceCredentialsList.Builder> {
  public static final ProtoAdapter<DeviceCredentialsList> ADAPTER = new ProtoAdapter_DeviceCredentialsList();

  public static final Parcelable.Creator<DeviceCredentialsList> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.zennolix.protobuf.usr.v1.DeviceCredentials#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<DeviceCredentials> list;

  public DeviceCredentialsList(List<DeviceCredentials> list) {
    this(list, ByteString.EMPTY);
  }

  /**
   * Copies the caller's list into an immutable list, so later changes to the argument do not reach
   * the message and list is never null; equals, hashCode and toString rely on that.
   */
  public DeviceCredentialsList(List<DeviceCredentials> list, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.list = Internal.immutableCopyOf("list", list);
  }

  /**
   * Gives the builder its own mutable copy, because the message's list cannot be modified and code
   * that appends to builder.list needs a writable list.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.list = Internal.copyOf("list", list);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof DeviceCredentialsList)) return false;
    DeviceCredentialsList o = (DeviceCredentialsList) other;
    return unknownFields().equals(o.unknownFields())
        && list.equals(o.list);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + list.hashCode();
      hashCode = result;
    }
    return result;
  }

  /**
   * An empty list leaves the builder empty, giving "DeviceCredentialsList{}". Otherwise each
   * element is printed through DeviceCredentials.toString.
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (!list.isEmpty()) builder.append(", list=").append(list);
    return builder.replace(0, 2, "DeviceCredentialsList{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<DeviceCredentialsList, Builder> {
    public List<DeviceCredentials> list;

    /**
     * Starts with a writable empty list, so decode and callers can add to builder.list directly
     * without calling list first.
     */
    public Builder() {
      list = Internal.newMutableList();
    }

    /**
     * Rejects null elements up front but keeps the caller's list by reference. The copy happens
     * only in build, so changes made to that list before build are still picked up.
     */
    public Builder list(List<DeviceCredentials> list) {
      Internal.checkElementsNotNull(list);
      this.list = list;
      return this;
    }

    @Override
    public DeviceCredentialsList build() {
      return new DeviceCredentialsList(list, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_DeviceCredentialsList extends ProtoAdapter<DeviceCredentialsList> {
    ProtoAdapter_DeviceCredentialsList() {
      super(FieldEncoding.LENGTH_DELIMITED, DeviceCredentialsList.class);
    }

    /**
     * Each element costs a tag byte, a length varint and its own encoded size; an empty list
     * contributes 0.
     */
    @Override
    public int encodedSize(DeviceCredentialsList value) {
      return DeviceCredentials.ADAPTER.asRepeated().encodedSizeWithTag(1, value.list)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, DeviceCredentialsList value) throws IOException {
      DeviceCredentials.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.list);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public DeviceCredentialsList decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Each tag-1 field holds one element, appended in arrival order, so element order
          // survives an encode and decode round trip.
          case 1: builder.list.add(DeviceCredentials.ADAPTER.decode(reader)); break;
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

    /**
     * Redacts each element with DeviceCredentials' own rule, which strips its unknown fields, then
     * clears this message's unknown fields too.
     */
    @Override
    public DeviceCredentialsList redact(DeviceCredentialsList value) {
      Builder builder = value.newBuilder();
      Internal.redactElements(builder.list, DeviceCredentials.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
