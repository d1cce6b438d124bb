/*
 * Defines an immutable protocol buffer message for one entry of a card type's description, with a
 * Type enum, a builder and an adapter. CardType holds these as its repeated tag 6 and calls this
 * ADAPTER to size, write, read and redact each one. Decoding fills a fresh builder tag by tag and
 * builds once the message bytes run out, while newBuilder copies a message back into an editable
 * builder. Unset fields stay null and are left off the wire, and unrecognised tags are kept as
 * unknown fields.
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

public final class CardTypeDescription extends AndroidMessage<CardTypeDescription, CardTypeDescription.CardTypeDescriptionBuilder> {
  public static final ProtoAdapter<CardTypeDescription> ADAPTER = new CardTypeDescriptionAdapter();

  public static final Parcelable.Creator<CardTypeDescription> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * No code here assigns this default, so an entry without tag 1 keeps type null.
   */
  public static final CardTypeDescription.Type DEFAULT_TYPE = Type.TEXT;

  /**
   * Like DEFAULT_TYPE, this is not filled in, so a missing tag 4 leaves ordernum null rather than
   * 0.
   */
  public static final Long DEFAULT_ORDERNUM = 0L;

  @WireField(
      tag = 1,
      adapter = "com.zennolix.protobuf.lc.v1.CardTypeDescription$Type#ADAPTER"
  )
  public final CardTypeDescription.Type type;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String title;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String value;

  /**
   * Read and written as an unsigned 64-bit varint but held in a signed Java Long, so wire values
   * above Long.MAX_VALUE appear as negative numbers.
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long ordernum;

  public CardTypeDescription(CardTypeDescription.Type type, String title, String value, Long ordernum, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.type = type;
    this.title = title;
    this.value = value;
    this.ordernum = ordernum;
  }

  @Override
  public CardTypeDescriptionBuilder newBuilder() {
    CardTypeDescriptionBuilder builder = new CardTypeDescriptionBuilder();
    builder.type = type;
    builder.title = title;
    builder.value = value;
    builder.ordernum = ordernum;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof CardTypeDescription)) return false;
    CardTypeDescription o = (CardTypeDescription) other;
    // Unknown fields count in equality along with the four known fields, and null equals only
    // null.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(type, o.type)
        && Internal.equals(title, o.title)
        && Internal.equals(value, o.value)
        && Internal.equals(ordernum, o.ordernum);
  }

  @Override
  public int hashCode() {
    // Same caching as CardType: 0 marks an uncomputed hash, and each field folds in as result*37
    // plus its hash, or 0 for null. For example, result 2 and a title hashing to 3 give 77.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (type != null ? type.hashCode() : 0);
      result = result * 37 + (title != null ? title.hashCode() : 0);
      result = result * 37 + (value != null ? value.hashCode() : 0);
      result = result * 37 + (ordernum != null ? ordernum.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Each present field adds a ", key=value" piece, and the first leading ", " becomes the class
    // name. For example, type TEXT and ordernum 5 give "CardTypeDescription{type=TEXT,
    // ordernum=5}".
    if (type != null) builder.append(", type=").append(type);
    if (title != null) builder.append(", title=").append(title);
    if (value != null) builder.append(", value=").append(value);
    if (ordernum != null) builder.append(", ordernum=").append(ordernum);
    return builder.replace(0, 2, "CardTypeDescription{").append('}').toString();
  }

  /**
   * TEXT is 0 and BUTTON is 1 on the wire.
   */
  public enum Type implements WireEnum {
    TEXT(0),

    BUTTON(1);

    public static final ProtoAdapter<Type> ADAPTER = ProtoAdapter.newEnumAdapter(Type.class);

    private final int value;

    private Type(int value) {
      this.value = value;
    }

    /**
     * Returns null for any number other than 0 or 1, which the enum adapter reports as the
     * EnumConstantNotFoundException handled in decode.
     */
    public static CardTypeDescription.Type fromValue(int value) {
      switch (value) {
        case 0: return TEXT;
        case 1: return BUTTON;
        default: return null;
      }
    }

    @Override
    public int getValue() {
      return value;
    }
  }

  /**
   * Holds values while an entry is assembled. Unlike CardTypeBuilder it has no list field, so its
   * constructor has nothing to set up.
   */
  public static final class CardTypeDescriptionBuilder extends Message.Builder<CardTypeDescription, CardTypeDescriptionBuilder> {
    public CardTypeDescription.Type type;

    public String title;

    public String value;

    public Long ordernum;

    public CardTypeDescriptionBuilder() {
    }

    public CardTypeDescriptionBuilder setType(CardTypeDescription.Type type) {
      this.type = type;
      return this;
    }

    public CardTypeDescriptionBuilder setTitle(String title) {
      this.title = title;
      return this;
    }

    public CardTypeDescriptionBuilder setValue(String value) {
      this.value = value;
      return this;
    }

    public CardTypeDescriptionBuilder setOrdernum(Long ordernum) {
      this.ordernum = ordernum;
      return this;
    }

    @Override
    public CardTypeDescription build() {
      return new CardTypeDescription(type, title, value, ordernum, super.buildUnknownFields());
    }
  }

  private static final class CardTypeDescriptionAdapter extends ProtoAdapter<CardTypeDescription> {
    CardTypeDescriptionAdapter() {
      super(FieldEncoding.LENGTH_DELIMITED, CardTypeDescription.class);
    }

    @Override
    public int encodedSize(CardTypeDescription value) {
      // Has to match encode case for case, because this total becomes the length prefix when
      // CardType writes the entry as a nested tag 6 message.
      return (value.type != null ? CardTypeDescription.Type.ADAPTER.encodedSizeWithTag(1, value.type) : 0)
          + (value.title != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.title) : 0)
          + (value.value != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.value) : 0)
          + (value.ordernum != null ? ProtoAdapter.UINT64.encodedSizeWithTag(4, value.ordernum) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, CardTypeDescription value) throws IOException {
      if (value.type != null) CardTypeDescription.Type.ADAPTER.encodeWithTag(writer, 1, value.type);
      if (value.title != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.title);
      if (value.value != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.value);
      if (value.ordernum != null) ProtoAdapter.UINT64.encodeWithTag(writer, 4, value.ordernum);
      // Unknown fields go last, as their original raw bytes.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public CardTypeDescription decode(ProtoReader reader) throws IOException {
      CardTypeDescription.CardTypeDescriptionBuilder builder = new CardTypeDescription.CardTypeDescriptionBuilder();
      // The token from beginMessage ties the later endMessage call to this nested message's
      // bounds.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              builder.setType(CardTypeDescription.Type.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // A type number such as 5 that the enum lacks is saved as an unknown varint under
              // tag 1. type stays unchanged, and the number is written back on the next encode.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.setTitle(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.setValue(ProtoAdapter.STRING.decode(reader)); break;
          // Repeated single-valued tags overwrite one another, so the last occurrence wins.
          case 4: builder.setOrdernum(ProtoAdapter.UINT64.decode(reader)); break;
          default: {
            // Unrecognised tags are decoded with the raw adapter for their wire type and kept as
            // unknown fields.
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
    public CardTypeDescription redact(CardTypeDescription value) {
      // No field is marked redacted and nothing is nested, so redaction only drops the unknown
      // fields.
      CardTypeDescription.CardTypeDescriptionBuilder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
