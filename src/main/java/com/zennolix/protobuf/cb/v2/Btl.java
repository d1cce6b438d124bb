/*
 * Holds an immutable message with four optional text fields, tagged 1 to 4, and converts it to and
 * from the protobuf wire format through ADAPTER, while also making it parcelable through CREATOR.
 * Decoding collects each field in a Builder and then calls build; newBuilder copies a message back
 * into a Builder for editing. Tags the class does not know are stored as raw unknown-field bytes.
 * Those bytes are re-emitted on encode, included in equals and hashCode, and removed by redact.
 */
package com.zennolix.protobuf.cb.v2;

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

public final class Btl extends AndroidMessage<Btl, Btl.Builder> {
  /**
   * Single shared codec, created at class load. CREATOR and the constructors pass it along.
   */
  public static final ProtoAdapter<Btl> ADAPTER = new ProtoAdapter_Btl();

  public static final Parcelable.Creator<Btl> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * The constructors store arguments as given, so these empty-string defaults are not substituted
   * for missing fields, which stay null.
   */
  public static final String DEFAULT_CONDITIONS = "";

  public static final String DEFAULT_GIFT_DESCRIPTION = "";

  public static final String DEFAULT_GIFT_DESCRIPTION_URL = "";

  public static final String DEFAULT_BTL_GIFT_BUTTON_TITLE = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String conditions;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String gift_description;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String gift_description_url;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String btl_gift_button_title;

  /**
   * Convenience form with no unknown fields, delegating to the full constructor.
   */
  public Btl(String conditions, String gift_description, String gift_description_url,
      String btl_gift_button_title) {
    this(conditions, gift_description, gift_description_url, btl_gift_button_title, ByteString.EMPTY);
  }

  public Btl(String conditions, String gift_description, String gift_description_url,
      String btl_gift_button_title, ByteString unknownFields) {
    // The adapter and unknown bytes go to the base class, which later serves them through
    // unknownFields().
    super(ADAPTER, unknownFields);
    this.conditions = conditions;
    this.gift_description = gift_description;
    this.gift_description_url = gift_description_url;
    this.btl_gift_button_title = btl_gift_button_title;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.conditions = conditions;
    builder.gift_description = gift_description;
    builder.gift_description_url = gift_description_url;
    builder.btl_gift_button_title = btl_gift_button_title;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Btl)) return false;
    Btl o = (Btl) other;
    // Fields are compared with null-aware equality, and unknown bytes must also match. A null
    // field therefore equals only a null field, not an empty string.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(conditions, o.conditions)
        && Internal.equals(gift_description, o.gift_description)
        && Internal.equals(gift_description_url, o.gift_description_url)
        && Internal.equals(btl_gift_button_title, o.btl_gift_button_title);
  }

  @Override
  public int hashCode() {
    // The hash is computed once and stored in the inherited hashCode field. A computed value of 0
    // looks uncached and is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (conditions != null ? conditions.hashCode() : 0);
      result = result * 37 + (gift_description != null ? gift_description.hashCode() : 0);
      result = result * 37 + (gift_description_url != null ? gift_description_url.hashCode() : 0);
      result = result * 37 + (btl_gift_button_title != null ? btl_gift_button_title.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (conditions != null) builder.append(", conditions=").append(conditions);
    if (gift_description != null) builder.append(", gift_description=").append(gift_description);
    if (gift_description_url != null) builder.append(", gift_description_url=").append(gift_description_url);
    if (btl_gift_button_title != null) builder.append(", btl_gift_button_title=").append(btl_gift_button_title);
    // Every present field contributes ", name=value". Replacing the first two characters with the
    // header removes the leading separator, so conditions="x" alone gives "Btl{conditions=x}". An
    // empty builder is clamped and yields "Btl{}".
    return builder.replace(0, 2, "Btl{").append('}').toString();
  }

  private static final class ProtoAdapter_Btl extends ProtoAdapter<Btl> {
    ProtoAdapter_Btl() {
      super(FieldEncoding.LENGTH_DELIMITED, Btl.class);
    }

    @Override
    public int encodedSize(Btl value) {
      // The size must equal what encode writes: per string, one tag byte, a varint length and the
      // UTF-8 bytes. For example, conditions="abc" costs 1+1+3=5 bytes. Null fields cost nothing.
      return (value.conditions != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.conditions) : 0)
          + (value.gift_description != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.gift_description) : 0)
          + (value.gift_description_url != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.gift_description_url) : 0)
          + (value.btl_gift_button_title != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.btl_gift_button_title) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Btl value) throws IOException {
      if (value.conditions != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.conditions);
      if (value.gift_description != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.gift_description);
      if (value.gift_description_url != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.gift_description_url);
      if (value.btl_gift_button_title != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.btl_gift_button_title);
      // Known fields go out in tag order, followed by the unknown bytes exactly as stored.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Btl decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // beginMessage and endMessage must be paired with the same token, which marks where this
      // message's bytes end.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Each tag maps to its builder setter. If a tag appears twice, the later value replaces
          // the earlier one.
          case 1: builder.conditions(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.gift_description(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.gift_description_url(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.btl_gift_button_title(ProtoAdapter.STRING.decode(reader)); break;
          // Unrecognised tags are read with the adapter for their peeked wire type and kept,
          // rather than skipped, so that a round trip preserves them.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Runs once nextTag signals the end with -1.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public Btl redact(Btl value) {
      // No field is marked as redacted, so redaction only strips the unknown fields and keeps all
      // four strings.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * A mutable collector whose public fields can be set directly or through chained setters. It is
   * reused by decode and newBuilder.
   */
  public static final class Builder extends Message.Builder<Btl, Builder> {
    public String conditions;

    public String gift_description;

    public String gift_description_url;

    public String btl_gift_button_title;

    public Builder() {
    }

    public Builder conditions(String conditions) {
      this.conditions = conditions;
      return this;
    }

    public Builder gift_description(String gift_description) {
      this.gift_description = gift_description;
      return this;
    }

    public Builder gift_description_url(String gift_description_url) {
      this.gift_description_url = gift_description_url;
      return this;
    }

    public Builder btl_gift_button_title(String btl_gift_button_title) {
      this.btl_gift_button_title = btl_gift_button_title;
      return this;
    }

    @Override
    public Btl build() {
      // Bundles the current values with the accumulated unknown fields into a new immutable
      // message. Later builder changes do not affect it.
      return new Btl(conditions, gift_description, gift_description_url, btl_gift_button_title, super.buildUnknownFields());
    }
  }
}
