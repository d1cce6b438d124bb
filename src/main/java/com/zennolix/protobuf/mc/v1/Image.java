/*
 * Defines an immutable Wire protobuf message with five optional fields (an int32 id, two strings,
 * a View enum and a byte blob) plus any unrecognized fields. Instances are made through
 * ImageBuilder or decoded by the nested ImageAdapter. The adapter reads tags 1–5 into a builder
 * and keeps every other tag as raw unknown bytes, which encode writes back after the known fields.
 * The static ADAPTER is shared by CREATOR for Android parceling and by Item, which embeds images.
 * Fields absent on the wire stay null rather than taking the DEFAULT_ values.
 */
package com.zennolix.protobuf.mc.v1;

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

public final class Image extends AndroidMessage<Image, Image.ImageBuilder> {
  /**
   * CREATOR below is built from this adapter during static initialization, so this declaration
   * must stay above it or CREATOR would receive null.
   */
  public static final ProtoAdapter<Image> ADAPTER = new ImageAdapter();

  public static final Parcelable.Creator<Image> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Decode does not apply this default, so a message without tag 1 has id == null.
   */
  public static final Integer DEFAULT_ID = 0;

  public static final View DEFAULT_VIEW = View.unknown;

  public static final ByteString DEFAULT_BLOB = ByteString.EMPTY;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String name;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String url;

  @WireField(
      tag = 4,
      adapter = "com.zennolix.protobuf.mc.v1.Image$View#ADAPTER"
  )
  public final View view;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString blob;

  /**
   * Stores the values as given, with no checks; unknownFields holds the raw bytes of unrecognized
   * tags and is handed to the base class, which returns it from unknownFields().
   */
  public Image(Integer id, String name, String url, View view, ByteString blob, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.id = id;
    this.name = name;
    this.url = url;
    this.view = view;
    this.blob = blob;
  }

  @Override
  public ImageBuilder newBuilder() {
    // Copies every field and the unknown bytes into a fresh builder, so a changed copy can be
    // built while this instance stays as it is.
    ImageBuilder builder = new ImageBuilder();
    builder.id = id;
    builder.name = name;
    builder.url = url;
    builder.view = view;
    builder.blob = blob;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Image)) return false;
    Image o = (Image) other;
    // The retained unknown bytes count too, so two images with the same known fields but different
    // extra tags compare unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(id, o.id)
        && Internal.equals(name, o.name)
        && Internal.equals(url, o.url)
        && Internal.equals(view, o.view)
        && Internal.equals(blob, o.blob);
  }

  @Override
  public int hashCode() {
    // hashCode is an inherited cache where 0 means not yet computed; a hash that really is 0 is
    // simply recomputed on each call, giving the same answer since all fields are final.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (id != null ? id.hashCode() : 0);
      result = result * 37 + (name != null ? name.hashCode() : 0);
      result = result * 37 + (url != null ? url.hashCode() : 0);
      result = result * 37 + (view != null ? view.hashCode() : 0);
      result = result * 37 + (blob != null ? blob.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (id != null) builder.append(", id=").append(id);
    if (name != null) builder.append(", name=").append(name);
    if (url != null) builder.append(", url=").append(url);
    if (view != null) builder.append(", view=").append(view);
    if (blob != null) builder.append(", blob=").append(blob);
    // Each present field adds a leading ", " and replacing the first two characters swaps that for
    // the prefix; with nothing set the buffer is empty, end is clamped to 0 and the result is
    // "Image{}".
    return builder.replace(0, 2, "Image{").append('}').toString();
  }

  /**
   * The numbers 0–7 are the values written on the wire for field 4; unknown(0) is also
   * DEFAULT_VIEW.
   */
  public enum View implements WireEnum {
    unknown(0),
    front(1),
    back(2),
    top(3),
    bottom(4),
    right(5),
    left(6),
    perspective(7);

    public static final ProtoAdapter<View> ADAPTER = ProtoAdapter.newEnumAdapter(View.class);

    private final int value;

    View(int value) {
      this.value = value;
    }

    /**
     * Return the constant for {@code value} or null.
     */
    public static View fromValue(int value) {
      // Cases must match the constructor numbers above; a new constant without a case would make
      // fromValue return null for its number.
      switch (value) {
        case 0: return unknown;
        case 1: return front;
        case 2: return back;
        case 3: return top;
        case 4: return bottom;
        case 5: return right;
        case 6: return left;
        case 7: return perspective;
        default: return null;
      }
    }

    @Override
    public int getValue() {
      return value;
    }
  }

  private static final class ImageAdapter extends ProtoAdapter<Image> {
    ImageAdapter() {
      // LENGTH_DELIMITED because an Image nested in another message is written as a
      // length-prefixed field.
      super(FieldEncoding.LENGTH_DELIMITED, Image.class);
    }

    @Override
    public Image decode(ProtoReader reader) throws IOException {
      ImageBuilder builder = new ImageBuilder();
      // The token must be passed to endMessage after the loop so the reader can close this
      // message's bounds.
      long token = reader.beginMessage();
      // nextTag gives -1 once this message's bytes are used up; a repeated scalar tag overwrites
      // the earlier value, since each case only calls a setter.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.setId(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.setName(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.setUrl(ProtoAdapter.STRING.decode(reader)); break;
          case 4: {
            try {
              // A view number outside 0–7, say 9, makes decode throw; the catch leaves view null
              // and keeps 9 under tag 4, so encode writes it back after the known fields.
              builder.setView(View.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // keep values of unknown enum constants as raw varints
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 5: builder.setBlob(ProtoAdapter.BYTES.decode(reader)); break;
          default: {
            // Any other tag is read according to its wire type and kept, so fields this class does
            // not define survive a decode/encode round trip.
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
    public void encode(ProtoWriter writer, Image value) throws IOException {
      // Writes only non-null fields, in tag order, then appends the unknown bytes exactly as read.
      if (value.id != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.id);
      if (value.name != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.name);
      if (value.url != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.url);
      if (value.view != null) View.ADAPTER.encodeWithTag(writer, 4, value.view);
      if (value.blob != null) ProtoAdapter.BYTES.encodeWithTag(writer, 5, value.blob);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public int encodedSize(Image value) {
      // Must add up to exactly the bytes encode writes, so each null check mirrors encode; change
      // both together.
      return (value.id != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.id) : 0)
          + (value.name != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.name) : 0)
          + (value.url != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.url) : 0)
          + (value.view != null ? View.ADAPTER.encodedSizeWithTag(4, value.view) : 0)
          + (value.blob != null ? ProtoAdapter.BYTES.encodedSizeWithTag(5, value.blob) : 0)
          + value.unknownFields().size();
    }

    @Override
    public Image redact(Image value) {
      // No field is marked for redaction, so the only change is dropping the unknown fields.
      ImageBuilder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Mutable counterpart with public fields; each setter stores its value, null included, and
   * returns the builder for chaining.
   */
  public static final class ImageBuilder extends Message.Builder<Image, ImageBuilder> {
    public Integer id;

    public String name;

    public String url;

    public View view;

    public ByteString blob;

    public ImageBuilder() {
    }

    public ImageBuilder setId(Integer id) {
      this.id = id;
      return this;
    }

    public ImageBuilder setName(String name) {
      this.name = name;
      return this;
    }

    public ImageBuilder setUrl(String url) {
      this.url = url;
      return this;
    }

    public ImageBuilder setView(View view) {
      this.view = view;
      return this;
    }

    public ImageBuilder setBlob(ByteString blob) {
      this.blob = blob;
      return this;
    }

    @Override
    public Image build() {
      // buildUnknownFields turns the unknown fields gathered by decode or addUnknownFields into
      // the ByteString the message keeps.
      return new Image(id, name, url, view, blob, super.buildUnknownFields());
    }
  }
}
