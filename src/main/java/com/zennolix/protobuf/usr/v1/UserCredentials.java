/*
 * Represents a protobuf message with no declared fields, so every tag read into it is kept as an
 * unknown field and written back byte for byte. Decoding, encoding, equality, hashing and
 * redaction all act on those unknown-field bytes alone.
 */
package com.zennolix.protobuf.usr.v1;

import android.os.Parcelable;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

import okio.ByteString;

public final class UserCredentials extends AndroidMessage<UserCredentials, UserCredentials.Builder> {
  public static final ProtoAdapter<UserCredentials> ADAPTER = new ProtoAdapter_UserCredentials();

  public static final Parcelable.Creator<UserCredentials> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public UserCredentials() {
    this(ByteString.EMPTY);
  }

  public UserCredentials(ByteString unknownFields) {
    super(ADAPTER, unknownFields);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UserCredentials)) return false;
    // With no declared fields, two instances are equal exactly when their retained unknown bytes
    // match.
    return unknownFields().equals(((UserCredentials) other).unknownFields());
  }

  @Override
  public int hashCode() {
    // Not cached; recomputed from the unknown bytes on each call.
    return unknownFields().hashCode();
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // The buffer is empty, so replace clamps its end to 0 and the output is always
    // "UserCredentials{}", whatever unknown bytes the message holds.
    return builder.replace(0, 2, "UserCredentials{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<UserCredentials, Builder> {
    public Builder() {
    }

    @Override
    public UserCredentials build() {
      return new UserCredentials(super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_UserCredentials extends ProtoAdapter<UserCredentials> {
    ProtoAdapter_UserCredentials() {
      super(FieldEncoding.LENGTH_DELIMITED, UserCredentials.class);
    }

    @Override
    public int encodedSize(UserCredentials value) {
      // The size is just the retained unknown bytes, so a message with none encodes to zero bytes.
      return value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UserCredentials value) throws IOException {
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UserCredentials decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        // Every tag falls through to default, so all fields read are captured as unknown and come
        // back out unchanged in encode.
        switch (tag) {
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
    public UserCredentials redact(UserCredentials value) {
      Builder builder = value.newBuilder();
      // Dropping the unknown fields leaves nothing, so the redacted result always equals new
      // UserCredentials().
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
