/*
 * Push is a protobuf message with four optional string fields, tagged 1 to 4. Throughout the class
 * a null field means absent: encodedSize, encode, equals, hashCode and toString each skip or zero
 * out null fields in the same way. PushAdapter decodes into a PushBuilder through its setters and
 * builds an immutable Push. When encoding, it writes the non-null fields in tag order and then
 * appends any unknown fields it kept while decoding. newBuilder copies every field back into a
 * builder for edits.
 */
package com.zennolix.protobuf.ads.v2;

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

public final class Push extends AndroidMessage<Push, Push.PushBuilder> {
  public static final ProtoAdapter<Push> ADAPTER = new PushAdapter();

  public static final Parcelable.Creator<Push> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  @WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String id;

  @WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String slug;

  @WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String text;

  @WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String deeplink;

  /**
   * The strings are stored as given, and null is allowed for any of them, meaning the field is not
   * set.
   */
  public Push(String id, String slug, String text, String deeplink, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.id = id;
    this.slug = slug;
    this.text = text;
    this.deeplink = deeplink;
  }

  @Override
  public PushBuilder newBuilder() {
    PushBuilder builder = new PushBuilder();
    builder.id = id;
    builder.slug = slug;
    builder.text = text;
    builder.deeplink = deeplink;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Push)) return false;
    Push o = (Push) other;
    // Internal.equals treats two nulls as equal, so two messages that both lack a field still
    // compare equal on that field.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(id, o.id)
        && Internal.equals(slug, o.slug)
        && Internal.equals(text, o.text)
        && Internal.equals(deeplink, o.deeplink);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each null field adds 0 before the multiply by 37, so field order affects the result:
      // swapping slug and text values gives a different hash.
      result = result * 37 + (id != null ? id.hashCode() : 0);
      result = result * 37 + (slug != null ? slug.hashCode() : 0);
      result = result * 37 + (text != null ? text.hashCode() : 0);
      result = result * 37 + (deeplink != null ? deeplink.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (id != null) builder.append(", id=").append(id);
    if (slug != null) builder.append(", slug=").append(slug);
    if (text != null) builder.append(", text=").append(text);
    if (deeplink != null) builder.append(", deeplink=").append(deeplink);
    // Only non-null fields appear; with only id "a" set the result is "Push{id=a}", and with none
    // set it is "Push{}".
    return builder.replace(0, 2, "Push{").append('}').toString();
  }

  public static final class PushBuilder extends Message.Builder<Push, PushBuilder> {
    public String id;

    public String slug;

    public String text;

    public String deeplink;

    public PushBuilder() {
    }

    /**
     * Each setter returns the builder, so calls can be chained before build().
     */
    public PushBuilder setId(String id) {
      this.id = id;
      return this;
    }

    public PushBuilder setSlug(String slug) {
      this.slug = slug;
      return this;
    }

    public PushBuilder setText(String text) {
      this.text = text;
      return this;
    }

    public PushBuilder setDeeplink(String deeplink) {
      this.deeplink = deeplink;
      return this;
    }

    @Override
    public Push build() {
      return new Push(id, slug, text, deeplink, super.buildUnknownFields());
    }
  }

  private static final class PushAdapter extends ProtoAdapter<Push> {
    PushAdapter() {
      super(FieldEncoding.LENGTH_DELIMITED, Push.class);
    }

    @Override
    public int encodedSize(Push value) {
      // The sum must match exactly what encode writes; for example, an id of "abc" alone costs 1
      // tag byte, 1 length byte and 3 data bytes, which makes 5.
      return (value.id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.id) : 0)
          + (value.slug != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.slug) : 0)
          + (value.text != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.text) : 0)
          + (value.deeplink != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.deeplink) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Push value) throws IOException {
      // Fields go out in tag order, and the unknown fields are written last.
      if (value.id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id);
      if (value.slug != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.slug);
      if (value.text != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.text);
      if (value.deeplink != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.deeplink);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Push decode(ProtoReader reader) throws IOException {
      PushBuilder builder = new PushBuilder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bytes; if a tag repeats, the later setter
      // call overwrites the earlier value, so the last occurrence wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.setId(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.setSlug(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.setText(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.setDeeplink(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Unrecognised tags are kept with their wire encoding so that a re-encode keeps them.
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
    public Push redact(Push value) {
      // No field of Push is cleared here; only the unknown fields are removed.
      PushBuilder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
