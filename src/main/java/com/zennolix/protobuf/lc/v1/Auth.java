/*
 * Holds an immutable authorization record (method, value and provider identifier) and converts it
 * to and from protobuf bytes through a Wire adapter, which also backs the Android Parcelable
 * creator. Builders collect nullable fields. Decoding fills a builder tag by tag, and build()
 * freezes it together with any unrecognized fields. Encoding writes those unknown fields back
 * after the known ones, so they survive a round trip.
 */
package com.zennolix.protobuf.lc.v1;

import android.os.Parcelable;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireEnum;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

/**
 * Информация для авторизации
 */
public final class Auth extends AndroidMessage<Auth, Auth.AuthBuilder> {
  /**
   * Must stay declared before CREATOR, which reads it during static initialization and would
   * otherwise capture null.
   */
  public static final ProtoAdapter<Auth> ADAPTER = new AuthAdapter();

  public static final Parcelable.Creator<Auth> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Nothing here applies this default: a message decoded without tag 1 keeps authType null, and
   * readers have to map that to PHONE themselves.
   */
  public static final AuthType DEFAULT_AUTH_TYPE = AuthType.PHONE;

  /**
   * Метод авторизации
   */
  @WireField(
      tag = 1,
      adapter = "com.zennolix.protobuf.lc.v1.Auth$AuthType#ADAPTER"
  )
  public final AuthType authType;

  /**
   * Значение для авторизации
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String value;

  /**
   * UUID провайдера
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String providerUUID;

  public Auth(AuthType authType, String value, String providerUUID, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.authType = authType;
    this.value = value;
    this.providerUUID = providerUUID;
  }

  @Override
  public AuthBuilder newBuilder() {
    AuthBuilder builder = new AuthBuilder();
    builder.authType = authType;
    builder.value = value;
    builder.providerUUID = providerUUID;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Auth)) return false;
    Auth o = (Auth) other;
    // Retained unknown bytes take part, so messages with equal known fields but different unknown
    // data are unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(authType, o.authType)
        && Internal.equals(value, o.value)
        && Internal.equals(providerUUID, o.providerUUID);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited hashCode field, where 0 means not yet computed, so a true hash of 0
    // is recomputed on each call; null fields contribute 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (authType != null ? authType.hashCode() : 0);
      result = result * 37 + (value != null ? value.hashCode() : 0);
      result = result * 37 + (providerUUID != null ? providerUUID.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Each present field adds a leading ", " that replace(0, 2, ...) swaps for the prefix. So
    // authType CARD and value x give Auth{authtype=CARD, value=x}, and all-null fields give Auth{}
    // because replace clamps its end to the empty buffer.
    if (authType != null) builder.append(", authtype=").append(authType);
    if (value != null) builder.append(", value=").append(value);
    if (providerUUID != null) builder.append(", providerUUID=").append(providerUUID);
    return builder.replace(0, 2, "Auth{").append('}').toString();
  }

  /**
   * Метод авторизации
   */
  public enum AuthType implements WireEnum {
    PHONE(0),

    CARD(1);

    public static final ProtoAdapter<AuthType> ADAPTER = ProtoAdapter.newEnumAdapter(AuthType.class);

    private final int value;

    AuthType(int value) {
      this.value = value;
    }

    /**
     * Return the constant for {@code value} or null.
     */
    public static AuthType fromValue(int value) {
      switch (value) {
        case 0: return PHONE;
        case 1: return CARD;
        default: return null;
      }
    }

    @Override
    public int getValue() {
      return value;
    }
  }

  /**
   * Setters accept null, which leaves that field out of the encoded bytes, and return this for
   * chaining.
   */
  public static final class AuthBuilder extends Message.Builder<Auth, AuthBuilder> {
    public AuthType authType;

    public String value;

    public String providerUUID;

    public AuthBuilder() {
    }

    /**
     * Метод авторизации
     */
    public AuthBuilder setAuthType(AuthType authType) {
      this.authType = authType;
      return this;
    }

    /**
     * UUID провайдера
     */
    public AuthBuilder setProviderUUID(String providerUUID) {
      this.providerUUID = providerUUID;
      return this;
    }

    /**
     * Значение для авторизации
     */
    public AuthBuilder setValue(String value) {
      this.value = value;
      return this;
    }

    @Override
    public Auth build() {
      return new Auth(authType, value, providerUUID, super.buildUnknownFields());
    }
  }

  private static final class AuthAdapter extends ProtoAdapter<Auth> {
    AuthAdapter() {
      super(FieldEncoding.LENGTH_DELIMITED, Auth.class);
    }

    @Override
    public int encodedSize(Auth value) {
      // Must mirror the null checks in encode exactly, since an enclosing message uses this sum as
      // the length prefix of the embedded Auth.
      return (value.authType != null ? AuthType.ADAPTER.encodedSizeWithTag(1, value.authType) : 0)
          + (value.value != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.value) : 0)
          + (value.providerUUID != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.providerUUID) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Auth value) throws IOException {
      if (value.authType != null) AuthType.ADAPTER.encodeWithTag(writer, 1, value.authType);
      if (value.value != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.value);
      if (value.providerUUID != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.providerUUID);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Auth decode(ProtoReader reader) throws IOException {
      AuthBuilder builder = new AuthBuilder();
      // The token marks where this message's bytes end, and nextTag returns -1 there. A repeated
      // tag overwrites the builder field, so the last occurrence wins.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              builder.setAuthType(AuthType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // An enum number with no constant is kept as a raw varint under tag 1, so
              // re-encoding reproduces it while authType stays unset.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.setValue(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.setProviderUUID(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Any other tag is decoded by the raw adapter for its wire type and kept as an unknown
            // field.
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
    public Auth redact(Auth value) {
      // Keeps every known field, value included, and only drops unknown fields.
      Auth.AuthBuilder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
