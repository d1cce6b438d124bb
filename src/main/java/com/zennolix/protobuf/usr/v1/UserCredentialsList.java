/*
 * Holds a repeated list of UserCredentials messages as an immutable Wire protobuf message that
 * Android can also parcel. Decoding hands each tag-1 payload to UserCredentials.ADAPTER and
 * appends the result to a Builder's list, which the constructor freezes into an unmodifiable copy.
 * Encoding and sizing delegate each element to the same adapter as a nested length-delimited
 * field, followed by the unknown bytes kept from decoding. redact also runs the element adapter
 * over every entry.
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

public final class UserCredentialsList extends AndroidMessage<UserCredentialsList, UserCredentialsList.Builder> {
  public static final ProtoAdapter<UserCredentialsList> ADAPTER = new ProtoAdapter_UserCredentialsList();

  public static final Parcelable.Creator<UserCredentialsList> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.zennolix.protobuf.usr.v1.UserCredentials#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<UserCredentials> list;

  public UserCredentialsList(List<UserCredentials> list) {
    this(list, ByteString.EMPTY);
  }

  public UserCredentialsList(List<UserCredentials> list, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // Copied into an unmodifiable list so later edits to the source list, such as a builder's,
    // leave this message unchanged.
    this.list = Internal.immutableCopyOf("list", list);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // A mutable copy, which redact relies on: it rewrites the builder's elements in place without
    // touching this message's list.
    builder.list = Internal.copyOf("list", list);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UserCredentialsList)) return false;
    UserCredentialsList o = (UserCredentialsList) other;
    // Lists compare element by element with UserCredentials.equals, so order matters and equality
    // depends on each element's unknown bytes.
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

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Each element prints as "UserCredentials{}", so two entries show
    // "UserCredentialsList{list=[UserCredentials{}, UserCredentials{}]}".
    if (!list.isEmpty()) builder.append(", list=").append(list);
    return builder.replace(0, 2, "UserCredentialsList{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<UserCredentialsList, Builder> {
    public List<UserCredentials> list;

    public Builder() {
      list = Internal.newMutableList();
    }

    public Builder list(List<UserCredentials> list) {
      // Throws on a null element; the list is stored by reference and only copied at build.
      Internal.checkElementsNotNull(list);
      this.list = list;
      return this;
    }

    @Override
    public UserCredentialsList build() {
      return new UserCredentialsList(list, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_UserCredentialsList extends ProtoAdapter<UserCredentialsList> {
    ProtoAdapter_UserCredentialsList() {
      super(FieldEncoding.LENGTH_DELIMITED, UserCredentialsList.class);
    }

    @Override
    public int encodedSize(UserCredentialsList value) {
      // Each element costs a key byte, a length varint and its own encoded size: an element
      // holding 3 unknown bytes takes 1 + 1 + 3 = 5 bytes.
      return UserCredentials.ADAPTER.asRepeated().encodedSizeWithTag(1, value.list)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UserCredentialsList value) throws IOException {
      UserCredentials.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.list);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UserCredentialsList decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // The nested decode reads only within this field's length; each occurrence becomes one
          // element, in order, with duplicates kept.
          case 1: builder.list.add(UserCredentials.ADAPTER.decode(reader)); break;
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
    public UserCredentialsList redact(UserCredentialsList value) {
      Builder builder = value.newBuilder();
      // Replaces each element with UserCredentials.ADAPTER.redact of it, which empties every
      // element, before the outer unknown fields are cleared; the element count is unchanged.
      Internal.redactElements(builder.list, UserCredentials.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
