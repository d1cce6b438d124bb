/*
 * Holds one optional Device and a list of User entries as an immutable protobuf message built on
 * the Wire library, and converts it to and from the binary protobuf format and Android parcels.
 * Instances come from the Builder or from ProtoAdapter_DeviceInfo.decode, which fills a Builder
 * tag by tag and then calls build. encode and encodedSize walk the same fields in the same tag
 * order, so the length written before a nested message matches the bytes that follow. Tags not
 * known here are kept in unknownFields while decoding and written back unchanged after the known
 * fields.
 */
package com.zennolix.protobuf.usr.v2;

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

public final class DeviceInfo extends AndroidMessage<DeviceInfo, DeviceInfo.Builder> {
  /**
   * One shared adapter does all encoding, decoding and redaction, and CREATOR parcels through it
   * as well.
   */
  public static final ProtoAdapter<DeviceInfo> ADAPTER = new ProtoAdapter_DeviceInfo();

  public static final Parcelable.Creator<DeviceInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.zennolix.protobuf.usr.v2.Device#ADAPTER"
  )
  public final Device device;

  @WireField(
      tag = 2,
      adapter = "com.zennolix.protobuf.usr.v2.User#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<User> users;

  public DeviceInfo(Device device, List<User> users) {
    this(device, users, ByteString.EMPTY);
  }

  public DeviceInfo(Device device, List<User> users, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.device = device;
    // The message keeps its own unmodifiable list, so later changes to the builder's list cannot
    // alter it.
    this.users = Internal.immutableCopyOf("users", users);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.device = device;
    // A mutable copy, so adding users to the returned builder leaves this message untouched.
    builder.users = Internal.copyOf("users", users);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof DeviceInfo)) return false;
    DeviceInfo o = (DeviceInfo) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(device, o.device)
        && users.equals(o.users);
  }

  @Override
  public int hashCode() {
    // The inherited hashCode field caches the result, with 0 meaning not yet computed; a hash that
    // really is 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (device != null ? device.hashCode() : 0);
      result = result * 37 + users.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (device != null) builder.append(", device=").append(device);
    if (!users.isEmpty()) builder.append(", users=").append(users);
    // Each present field adds a leading ", ", and replacing the first two characters with the
    // prefix turns ", device=D" into "DeviceInfo{device=D}"; with nothing appended the empty
    // buffer becomes "DeviceInfo{}".
    return builder.replace(0, 2, "DeviceInfo{").append('}').toString();
  }

  private static final class ProtoAdapter_DeviceInfo extends ProtoAdapter<DeviceInfo> {
    ProtoAdapter_DeviceInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, DeviceInfo.class);
    }

    @Override
    public int encodedSize(DeviceInfo value) {
      // A null device adds 0, and the repeated adapter returns 0 for an empty users list.
      return (value.device != null ? Device.ADAPTER.encodedSizeWithTag(1, value.device) : 0)
          + User.ADAPTER.asRepeated().encodedSizeWithTag(2, value.users)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, DeviceInfo value) throws IOException {
      if (value.device != null) Device.ADAPTER.encodeWithTag(writer, 1, value.device);
      // Called even for an empty list, which writes nothing; otherwise each user goes out under
      // its own tag 2.
      User.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.users);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public DeviceInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 once the bytes bounded by beginMessage are used up, and that same token
      // must then go to endMessage.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A second tag 1 replaces the earlier device instead of merging with it.
          case 1: builder.device(Device.ADAPTER.decode(reader)); break;
          case 2: builder.users.add(User.ADAPTER.decode(reader)); break;
          default: {
            // An unknown tag is read by its wire type and stored with that type, so encode can
            // write it back as it came.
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
    public DeviceInfo redact(DeviceInfo value) {
      Builder builder = value.newBuilder();
      // Redaction works inward: the device and every user pass through their own adapters' redact
      // before unknown fields are dropped.
      if (builder.device != null) builder.device = Device.ADAPTER.redact(builder.device);
      Internal.redactElements(builder.users, User.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<DeviceInfo, Builder> {
    public Device device;

    public List<User> users;

    public Builder() {
      // Starts with an empty mutable list so decode can append users without a null check.
      users = Internal.newMutableList();
    }

    public Builder device(Device device) {
      this.device = device;
      return this;
    }

    public Builder users(List<User> users) {
      // Throws if any element is null; the caller's list itself is held, not copied, until build
      // makes the unmodifiable copy.
      Internal.checkElementsNotNull(users);
      this.users = users;
      return this;
    }

    @Override
    public DeviceInfo build() {
      return new DeviceInfo(device, users, super.buildUnknownFields());
    }
  }
}
