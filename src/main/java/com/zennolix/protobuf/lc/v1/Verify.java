/*
 * Holds one immutable verification record, made of a PHONE or CARD type plus three optional
 * strings, and converts it to and from the protobuf wire format through Wire. Values are made
 * through VerifyBuilder, whose build() passes the fields and any collected unknown fields to the
 * constructor. VerifyAdapter does the wire work: decode fills a fresh builder tag by tag, and
 * encode writes fields 1 to 4 and then the kept unknown bytes. ADAPTER also backs CREATOR, so
 * Android parceling uses the same encoding.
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

public final class Verify extends AndroidMessage<Verify, Verify.VerifyBuilder> {
  public static final ProtoAdapter<Verify> ADAPTER = new VerifyAdapter();

  public static final Parcelable.Creator<Verify> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * PHONE is the constant with wire number 0.
   */
  public static final VerifyType DEFAULT_VERIFY_TYPE = VerifyType.PHONE;

  @WireField(
      tag = 1,
      adapter = "com.zennolix.protobuf.lc.v1.Verify$VerifyType#ADAPTER"
  )
  public final VerifyType verifyType;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String key;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String value;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String providerUUID;

  /**
   * Any of the four fields may be null; a null field is skipped when encoding and printing.
   * unknownFields keeps the bytes of tags this class does not know.
   */
  public Verify(VerifyType verifyType, String key, String value, String providerUUID,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.verifyType = verifyType;
    this.key = key;
    this.value = value;
    this.providerUUID = providerUUID;
  }

  /**
   * Copies every field and the unknown bytes, so a builder made here and built unchanged gives an
   * equal message.
   */
  @Override
  public VerifyBuilder newBuilder() {
    VerifyBuilder builder = new VerifyBuilder();
    builder.verifyType = verifyType;
    builder.key = key;
    builder.value = value;
    builder.providerUUID = providerUUID;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Verify)) return false;
    Verify o = (Verify) other;
    // Unknown fields take part, so two messages with the same known fields but different extra
    // bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(verifyType, o.verifyType)
        && Internal.equals(key, o.key)
        && Internal.equals(value, o.value)
        && Internal.equals(providerUUID, o.providerUUID);
  }

  @Override
  public int hashCode() {
    // hashCode is a cache field inherited from Message, and 0 means not yet computed. A message
    // whose hash really is 0 therefore recomputes on each call. The fields mixed in here must stay
    // the same as those compared in equals.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (verifyType != null ? verifyType.hashCode() : 0);
      result = result * 37 + (key != null ? key.hashCode() : 0);
      result = result * 37 + (value != null ? value.hashCode() : 0);
      result = result * 37 + (providerUUID != null ? providerUUID.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (verifyType != null) builder.append(", verifytype=").append(verifyType);
    if (key != null) builder.append(", key=").append(key);
    if (value != null) builder.append(", value=").append(value);
    if (providerUUID != null) builder.append(", providerUUID=").append(providerUUID);
    // Each present field adds a leading ", " and the first two characters are then swapped for
    // "Verify{". With all fields null the buffer is empty, replace clamps its range, and the
    // result is "Verify{}".
    return builder.replace(0, 2, "Verify{").append('}').toString();
  }

  public enum VerifyType implements WireEnum {
    PHONE(0),

    CARD(1);

    public static final ProtoAdapter<VerifyType> ADAPTER = ProtoAdapter.newEnumAdapter(VerifyType.class);

    private final int value;

    VerifyType(int value) {
      this.value = value;
    }

    /**
     * Maps a wire number to its constant; any other number, such as 2, gives null.
     */
    public static VerifyType fromValue(int value) {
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

  public static final class VerifyBuilder extends Message.Builder<Verify, VerifyBuilder> {
    public VerifyType verifyType;

    public String key;

    public String value;

    public String providerUUID;

    public VerifyBuilder() {
    }

    public VerifyBuilder setVerifyType(VerifyType verifyType) {
      this.verifyType = verifyType;
      return this;
    }

    public VerifyBuilder setKey(String key) {
      this.key = key;
      return this;
    }

    public VerifyBuilder setValue(String value) {
      this.value = value;
      return this;
    }

    public VerifyBuilder setProviderUUID(String providerUUID) {
      this.providerUUID = providerUUID;
      return this;
    }

    @Override
    public Verify build() {
      return new Verify(verifyType, key, value, providerUUID, super.buildUnknownFields());
    }
  }

  private static final class VerifyAdapter extends ProtoAdapter<Verify> {
    VerifyAdapter() {
      super(FieldEncoding.LENGTH_DELIMITED, Verify.class);
    }

    @Override
    public int encodedSize(Verify value) {
      // Uses the same null checks as encode. The two must agree, since the size given for a nested
      // message has to match the bytes written.
      return (value.verifyType != null ? VerifyType.ADAPTER.encodedSizeWithTag(1, value.verifyType) : 0)
          + (value.key != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.key) : 0)
          + (value.value != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.value) : 0)
          + (value.providerUUID != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.providerUUID) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Verify value) throws IOException {
      if (value.verifyType != null) VerifyType.ADAPTER.encodeWithTag(writer, 1, value.verifyType);
      if (value.key != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.key);
      if (value.value != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.value);
      if (value.providerUUID != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.providerUUID);
      // Unknown bytes go last, so input whose fields came in another order, or mixed with unknown
      // tags, is written back in tag order followed by the unknown bytes.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Verify decode(ProtoReader reader) throws IOException {
      VerifyBuilder builder = new VerifyBuilder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              // The enum adapter throws for numbers with no constant. For example, a 5 on tag 1 is
              // stored as an unknown varint 5 and verifyType stays null, so encode still writes it
              // back.
              builder.setVerifyType(VerifyType.ADAPTER.decode(reader));
            } catch (EnumConstantNotFoundException e) {
              // Unrecognized enum values are kept as unknown fields
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          // A repeated tag calls the setter again, so the last value read wins.
          case 2: builder.setKey(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.setValue(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.setProviderUUID(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Tags other than 1 to 4 are read raw in their own wire encoding and kept, so they
            // survive a decode and re-encode.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Closes the message scope opened by beginMessage and must be given that same token.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public Verify redact(Verify value) {
      // No field is marked for redaction, so only the unknown fields are dropped and all four
      // known fields pass through.
      VerifyBuilder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
