/*
 * Holds an immutable two-field protobuf message, a signed 64-bit expires_at and a primary_token
 * string, which AuthCredentials carries as its tag 4 field. The nested Builder collects values,
 * and the adapter encodes non-null fields in tag order followed by preserved unknown bytes.
 * Decoding reads tags into a Builder until the message ends, keeping unrecognized tags as unknown
 * fields. The AuthCredentials adapter calls this ADAPTER to size, encode, decode and redact that
 * nested field, so changes here change the enclosing message's bytes.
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

import okio.ByteString;

/**
 * Дополнительные данные, которые относятся к учетным данным
 */
public final class AuthCredentialsExtra extends AndroidMessage<AuthCredentialsExtra, AuthCredentialsExtra.Builder> {
  public static final ProtoAdapter<AuthCredentialsExtra> ADAPTER = new ProtoAdapter_AuthCredentialsExtra();

  public static final Parcelable.Creator<AuthCredentialsExtra> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Время жизни токена авторизации (when token expired)
   */
  public static final Long DEFAULT_EXPIRES_AT = 0L;

  /**
   * Empty-string default for primary_token; the constructor does not fill it in, so an unset token
   * stays null.
   */
  public static final String DEFAULT_PRIMARY_TOKEN = "";

  /**
   * Время жизни токена авторизации (when token expired)
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long expires_at;

  /**
   * Encoded as a length-prefixed UTF-8 string at tag 2. A non-null empty string is still written,
   * since only null is skipped.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String primary_token;

  /**
   * Builds with no unknown fields; decoding goes through the other constructor via the Builder.
   */
  public AuthCredentialsExtra(Long expires_at, String primary_token) {
    this(expires_at, primary_token, ByteString.EMPTY);
  }

  /**
   * Stores values as given, with null meaning the field is absent.
   */
  public AuthCredentialsExtra(Long expires_at, String primary_token, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.expires_at = expires_at;
    this.primary_token = primary_token;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.expires_at = expires_at;
    builder.primary_token = primary_token;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof AuthCredentialsExtra)) return false;
    AuthCredentialsExtra o = (AuthCredentialsExtra) other;
    // Unknown fields take part in equality, so the same two values with different extra tags are
    // not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(expires_at, o.expires_at)
        && Internal.equals(primary_token, o.primary_token);
  }

  @Override
  public int hashCode() {
    // Lazy hash cache in which 0 means not yet computed; a real hash of 0 is simply recomputed on
    // each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (expires_at != null ? expires_at.hashCode() : 0);
      result = result * 37 + (primary_token != null ? primary_token.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (expires_at != null) builder.append(", expires_at=").append(expires_at);
    if (primary_token != null) builder.append(", primary_token=").append(primary_token);
    // Replacing the leading ", " gives, for example, AuthCredentialsExtra{expires_at=100} when
    // only expires_at is 100, and AuthCredentialsExtra{} when both fields are null.
    return builder.replace(0, 2, "AuthCredentialsExtra{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<AuthCredentialsExtra, Builder> {
    public Long expires_at;

    public String primary_token;

    public Builder() {
    }

    /**
     * Время жизни токена авторизации (when token expired)
     */
    public Builder expires_at(Long expires_at) {
      this.expires_at = expires_at;
      return this;
    }

    public Builder primary_token(String primary_token) {
      this.primary_token = primary_token;
      return this;
    }

    @Override
    public AuthCredentialsExtra build() {
      // Attaches the unknown fields gathered during decode, so they are written back on encode.
      return new AuthCredentialsExtra(expires_at, primary_token, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_AuthCredentialsExtra extends ProtoAdapter<AuthCredentialsExtra> {
    ProtoAdapter_AuthCredentialsExtra() {
      super(FieldEncoding.LENGTH_DELIMITED, AuthCredentialsExtra.class);
    }

    @Override
    public int encodedSize(AuthCredentialsExtra value) {
      // INT64 is a plain varint, so a negative expires_at takes ten bytes plus the tag, while 1000
      // takes 1 tag + 2 varint = 3.
      return (value.expires_at != null ? ProtoAdapter.INT64.encodedSizeWithTag(1, value.expires_at) : 0)
          + (value.primary_token != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.primary_token) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, AuthCredentialsExtra value) throws IOException {
      if (value.expires_at != null) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.expires_at);
      if (value.primary_token != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.primary_token);
      // Unknown bytes go after the known fields, in the order they were read.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public AuthCredentialsExtra decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Loops until nextTag gives -1; a repeated tag overwrites the earlier value, and other tags
      // are kept raw.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.expires_at(ProtoAdapter.INT64.decode(reader)); break;
          case 2: builder.primary_token(ProtoAdapter.STRING.decode(reader)); break;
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
    public AuthCredentialsExtra redact(AuthCredentialsExtra value) {
      // Drops the unknown fields and copies expires_at and primary_token unchanged.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
