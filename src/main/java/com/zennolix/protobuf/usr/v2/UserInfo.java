/*
 * Bundles one optional User with lists of Account and Device messages and a signed 64-bit update
 * time into an immutable protobuf message. Encoding writes tags 1 to 4 in order and then any kept
 * unknown bytes, and encodedSize adds up the same parts, so the length written before a nested
 * message matches its bytes. Decoding fills a Builder: tags 1 and 4 overwrite earlier values, tags
 * 2 and 3 append in wire order, and any other tag is stored as an unknown field. Redaction
 * recurses into the user and into every account and device through their own adapters.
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

public final class UserInfo extends AndroidMessage<UserInfo, UserInfo.Builder> {
  public static final ProtoAdapter<UserInfo> ADAPTER = new ProtoAdapter_UserInfo();

  public static final Parcelable.Creator<UserInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Zero default for tag 4; a message decoded without tag 4 still has a null updated_at, not this
   * value.
   */
  public static final Long DEFAULT_UPDATED_AT = 0L;

  @WireField(
      tag = 1,
      adapter = "com.zennolix.protobuf.usr.v2.User#ADAPTER"
  )
  public final User user;

  @WireField(
      tag = 2,
      adapter = "com.zennolix.protobuf.usr.v2.Account#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Account> accounts;

  @WireField(
      tag = 3,
      adapter = "com.zennolix.protobuf.usr.v2.Device#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Device> devices;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long updated_at;

  public UserInfo(User user, List<Account> accounts, List<Device> devices, Long updated_at) {
    this(user, accounts, devices, updated_at, ByteString.EMPTY);
  }

  public UserInfo(User user, List<Account> accounts, List<Device> devices, Long updated_at,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.user = user;
    // Both lists become unmodifiable copies owned by the message, so later builder changes cannot
    // alter it.
    this.accounts = Internal.immutableCopyOf("accounts", accounts);
    this.devices = Internal.immutableCopyOf("devices", devices);
    this.updated_at = updated_at;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.user = user;
    // Mutable copies, so adding accounts or devices to the returned builder leaves this message
    // untouched.
    builder.accounts = Internal.copyOf("accounts", accounts);
    builder.devices = Internal.copyOf("devices", devices);
    builder.updated_at = updated_at;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UserInfo)) return false;
    UserInfo o = (UserInfo) other;
    // Unknown fields take part in equality, and lists compare element by element in order, so the
    // same two accounts in swapped order make two messages unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(user, o.user)
        && accounts.equals(o.accounts)
        && devices.equals(o.devices)
        && Internal.equals(updated_at, o.updated_at);
  }

  @Override
  public int hashCode() {
    // The inherited hashCode field caches the result, with 0 meaning not yet computed; a hash that
    // really is 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (user != null ? user.hashCode() : 0);
      result = result * 37 + accounts.hashCode();
      result = result * 37 + devices.hashCode();
      result = result * 37 + (updated_at != null ? updated_at.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (user != null) builder.append(", user=").append(user);
    if (!accounts.isEmpty()) builder.append(", accounts=").append(accounts);
    if (!devices.isEmpty()) builder.append(", devices=").append(devices);
    if (updated_at != null) builder.append(", updated_at=").append(updated_at);
    // Only present fields and non-empty lists appear; a message with just updated_at 5 prints as
    // "UserInfo{updated_at=5}", and an empty one as "UserInfo{}".
    return builder.replace(0, 2, "UserInfo{").append('}').toString();
  }

  private static final class ProtoAdapter_UserInfo extends ProtoAdapter<UserInfo> {
    ProtoAdapter_UserInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, UserInfo.class);
    }

    @Override
    public int encodedSize(UserInfo value) {
      // A null user or updated_at adds 0, and each repeated adapter returns 0 for an empty list,
      // matching what encode writes.
      return (value.user != null ? User.ADAPTER.encodedSizeWithTag(1, value.user) : 0)
          + Account.ADAPTER.asRepeated().encodedSizeWithTag(2, value.accounts)
          + Device.ADAPTER.asRepeated().encodedSizeWithTag(3, value.devices)
          + (value.updated_at != null ? ProtoAdapter.INT64.encodedSizeWithTag(4, value.updated_at) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UserInfo value) throws IOException {
      if (value.user != null) User.ADAPTER.encodeWithTag(writer, 1, value.user);
      // Both lists are passed even when empty, in which case nothing is written for them;
      // otherwise each element goes out under its own tag.
      Account.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.accounts);
      Device.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.devices);
      if (value.updated_at != null) ProtoAdapter.INT64.encodeWithTag(writer, 4, value.updated_at);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UserInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 once the bytes bounded by beginMessage are used up, and that same token
      // must then go to endMessage.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A second tag 1 replaces the earlier user instead of merging with it.
          case 1: builder.user(User.ADAPTER.decode(reader)); break;
          // Tags 2 and 3 each append one element, so accounts and devices keep their wire order.
          case 2: builder.accounts.add(Account.ADAPTER.decode(reader)); break;
          case 3: builder.devices.add(Device.ADAPTER.decode(reader)); break;
          case 4: builder.updated_at(ProtoAdapter.INT64.decode(reader)); break;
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
    public UserInfo redact(UserInfo value) {
      Builder builder = value.newBuilder();
      // Each nested message goes through its own adapter's redact; for the user that only strips
      // its unknown fields, as User's redact shows.
      if (builder.user != null) builder.user = User.ADAPTER.redact(builder.user);
      Internal.redactElements(builder.accounts, Account.ADAPTER);
      Internal.redactElements(builder.devices, Device.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<UserInfo, Builder> {
    public User user;

    public List<Account> accounts;

    public List<Device> devices;

    public Long updated_at;

    public Builder() {
      // Both lists start empty and mutable so decode can append without a null check.
      accounts = Internal.newMutableList();
      devices = Internal.newMutableList();
    }

    public Builder user(User user) {
      this.user = user;
      return this;
    }

    public Builder accounts(List<Account> accounts) {
      // Throws if any element is null; the caller's list itself is held, not copied, until build
      // makes the unmodifiable copy.
      Internal.checkElementsNotNull(accounts);
      this.accounts = accounts;
      return this;
    }

    public Builder devices(List<Device> devices) {
      Internal.checkElementsNotNull(devices);
      this.devices = devices;
      return this;
    }

    public Builder updated_at(Long updated_at) {
      this.updated_at = updated_at;
      return this;
    }

    @Override
    public UserInfo build() {
      // The unknown fields gathered so far go into the message, and both lists are copied into
      // unmodifiable ones, so the builder can still be changed afterwards.
      return new UserInfo(user, accounts, devices, updated_at, super.buildUnknownFields());
    }
  }
}
