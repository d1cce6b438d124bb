/*
 * Wraps a repeated list of strings as an immutable Wire protobuf message that Android can also
 * parcel. Decoding appends each tag-1 string to a Builder's list in arrival order, and the
 * constructor copies that list into an unmodifiable one. Encoding writes every element back under
 * tag 1, then the unknown bytes kept from decoding. newBuilder hands out a mutable copy, so
 * editing a builder never changes an existing message.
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

public final class SocialUIDsList extends AndroidMessage<SocialUIDsList, SocialUIDsList.Builder> {
  public static final ProtoAdapter<SocialUIDsList> ADAPTER = new ProtoAdapter_SocialUIDsList();

  public static final Parcelable.Creator<SocialUIDsList> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> list;

  public SocialUIDsList(List<String> list) {
    this(list, ByteString.EMPTY);
  }

  public SocialUIDsList(List<String> list, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // The immutable copy detaches the message from the caller's or builder's list, so later edits
    // there do not show up here.
    this.list = Internal.immutableCopyOf("list", list);
  }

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
    if (!(other instanceof SocialUIDsList)) return false;
    SocialUIDsList o = (SocialUIDsList) other;
    return unknownFields().equals(o.unknownFields())
        && list.equals(o.list);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // After the constructor's copy the list is never null, so no null check is needed; an empty
      // list still contributes its own hash.
      result = result * 37 + list.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // An empty list is omitted, giving "SocialUIDsList{}"; a list of "a" and "b" gives
    // "SocialUIDsList{list=[a, b]}".
    if (!list.isEmpty()) builder.append(", list=").append(list);
    return builder.replace(0, 2, "SocialUIDsList{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<SocialUIDsList, Builder> {
    public List<String> list;

    public Builder() {
      // Starts with an empty mutable list so decode can add to it directly.
      list = Internal.newMutableList();
    }

    public Builder list(List<String> list) {
      // Null elements are rejected before storing; the list is kept by reference, not copied, so
      // changes made to it before build still reach the built message.
      Internal.checkElementsNotNull(list);
      this.list = list;
      return this;
    }

    @Override
    public SocialUIDsList build() {
      return new SocialUIDsList(list, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_SocialUIDsList extends ProtoAdapter<SocialUIDsList> {
    ProtoAdapter_SocialUIDsList() {
      super(FieldEncoding.LENGTH_DELIMITED, SocialUIDsList.class);
    }

    @Override
    public int encodedSize(SocialUIDsList value) {
      // Strings are not packed: each element costs its own key byte, length varint and UTF-8
      // bytes, so "ab" and "c" take (1+1+2) + (1+1+1) = 7 bytes before unknown fields.
      return ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(1, value.list)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, SocialUIDsList value) throws IOException {
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.list);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public SocialUIDsList decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Each occurrence of tag 1 is one element, appended in the order read; duplicates are
          // kept.
          case 1: builder.list.add(ProtoAdapter.STRING.decode(reader)); break;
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
    public SocialUIDsList redact(SocialUIDsList value) {
      Builder builder = value.newBuilder();
      // Only unknown fields are removed; the strings are kept as they are.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
