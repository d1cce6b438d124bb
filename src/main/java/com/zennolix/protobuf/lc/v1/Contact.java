/*
 * Defines an immutable protocol-buffer contact message for the Wire runtime, with string, unsigned
 * 64-bit, boolean and enum fields plus a repeated list of Card messages. Values are gathered in
 * the nested Builder, whose build() hands them to the constructor, and newBuilder() goes the other
 * way so an existing message can be edited into a new one. The private adapter turns a Contact
 * into tagged wire bytes and back, sending each field number to its field and keeping unrecognised
 * fields or enum numbers as unknown fields so they survive a re-encode. The same adapter backs the
 * Parcelable CREATOR, so Android parceling reuses the protobuf encoding.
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
import java.util.List;

import okio.ByteString;

/**
 * Every scalar and enum field may be null, meaning absent on the wire; cards is the one field that
 * is never null, because the constructor always replaces it with a list.
 */
public final class Contact extends AndroidMessage<Contact, Contact.Builder> {
  /**
   * Single shared codec for this type; the constructor registers it with the base message, and
   * CREATOR builds on it.
   */
  public static final ProtoAdapter<Contact> ADAPTER = new ContactAdapter();

  /**
   * Parcels carry the message in the form ADAPTER produces, so a message read back from a parcel
   * equals the one written, unknown fields included.
   */
  public static final Parcelable.Creator<Contact> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Each default is the zero value of its wire type: 0 for the number, false for the flags, and
   * for each enum the constant whose number is 0.
   */
  public static final Long DEFAULT_BIRTHDAY = 0L;

  public static final Gender DEFAULT_GENDER = Gender.MALE;

  public static final Family DEFAULT_FAMILY = Family.NONEFAMILY;

  public static final Children DEFAULT_CHILDREN = Children.NONECHILDREN;

  public static final Communication DEFAULT_COMMUNICATION = Communication.ANY;

  public static final Boolean DEFAULT_ALLOWEDSMS = false;

  public static final Boolean DEFAULT_ALLOWEDPHONE = false;

  public static final Boolean DEFAULT_ALLOWEDEMAIL = false;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String uuid;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String phone;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String email;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String firstName;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String lastName;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String middleName;

  /**
   * Read and written as UINT64, so a stored value above Long.MAX_VALUE shows up here as a negative
   * Long.
   */
  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long birthday;

  /**
   * Field numbers jump from 7 to 9; an incoming tag 8 is not matched by decode and ends up among
   * the unknown fields.
   */
  @WireField(
      tag = 9,
      adapter = "com.zennolix.protobuf.lc.v1.Contact$Gender#ADAPTER"
  )
  public final Gender gender;

  @WireField(
      tag = 10,
      adapter = "com.zennolix.protobuf.lc.v1.Contact$Family#ADAPTER"
  )
  public final Family family;

  @WireField(
      tag = 11,
      adapter = "com.zennolix.protobuf.lc.v1.Contact$Children#ADAPTER"
  )
  public final Children children;

  @WireField(
      tag = 12,
      adapter = "com.zennolix.protobuf.lc.v1.Contact$Communication#ADAPTER"
  )
  public final Communication communication;

  @WireField(
      tag = 13,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean allowedSMS;

  @WireField(
      tag = 14,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean allowedPhone;

  @WireField(
      tag = 15,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean allowedEmail;

  /**
   * Each Card is written as its own tag-16 entry, so an empty list adds no bytes.
   */
  @WireField(
      tag = 16,
      adapter = "com.zennolix.protobuf.lc.v1.Card#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Card> cards;

  @WireField(
      tag = 17,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String providerUUID;

  /**
   * No field is checked or defaulted here; nulls passed in stay null, and build() passes the
   * builder's values straight through.
   */
  public Contact(String uuid, String phone, String email, String firstName, String lastName,
      String middleName, Long birthday, Gender gender, Family family, Children children,
      Communication communication, Boolean allowedSMS, Boolean allowedPhone, Boolean allowedEmail,
      List<Card> cards, String providerUUID, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.uuid = uuid;
    this.phone = phone;
    this.email = email;
    this.firstName = firstName;
    this.lastName = lastName;
    this.middleName = middleName;
    this.birthday = birthday;
    this.gender = gender;
    this.family = family;
    this.children = children;
    this.communication = communication;
    this.allowedSMS = allowedSMS;
    this.allowedPhone = allowedPhone;
    this.allowedEmail = allowedEmail;
    // cards goes through Internal.immutableCopyOf, unlike every other field, so the message holds
    // a read-only list apart from the builder's mutable one.
    this.cards = Internal.immutableCopyOf("cards", cards);
    this.providerUUID = providerUUID;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.uuid = uuid;
    builder.phone = phone;
    builder.email = email;
    builder.firstName = firstName;
    builder.lastName = lastName;
    builder.middleName = middleName;
    builder.birthday = birthday;
    builder.gender = gender;
    builder.family = family;
    builder.children = children;
    builder.communication = communication;
    builder.allowedSMS = allowedSMS;
    builder.allowedPhone = allowedPhone;
    builder.allowedEmail = allowedEmail;
    // A mutable copy is handed to the builder, so adding to or removing from builder.cards leaves
    // this message's list as it was.
    builder.cards = Internal.copyOf("cards", cards);
    builder.providerUUID = providerUUID;
    // Unknown fields are carried into the builder, so an edit-and-rebuild cycle keeps fields this
    // class does not recognise.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Contact)) return false;
    Contact o = (Contact) other;
    // Unknown fields are compared too, so two contacts with equal known fields but different extra
    // bytes are unequal; cards needs no null check because the constructor never leaves it null.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(uuid, o.uuid)
        && Internal.equals(phone, o.phone)
        && Internal.equals(email, o.email)
        && Internal.equals(firstName, o.firstName)
        && Internal.equals(lastName, o.lastName)
        && Internal.equals(middleName, o.middleName)
        && Internal.equals(birthday, o.birthday)
        && Internal.equals(gender, o.gender)
        && Internal.equals(family, o.family)
        && Internal.equals(children, o.children)
        && Internal.equals(communication, o.communication)
        && Internal.equals(allowedSMS, o.allowedSMS)
        && Internal.equals(allowedPhone, o.allowedPhone)
        && Internal.equals(allowedEmail, o.allowedEmail)
        && cards.equals(o.cards)
        && Internal.equals(providerUUID, o.providerUUID);
  }

  @Override
  public int hashCode() {
    // hashCode is a cache field inherited from the message base class; 0 means not yet computed,
    // so a hash that really works out to 0 is recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 and adds the next field's hash, 0 for null: with only uuid set
      // and unknown-field hash u, result is u*37 + uuid.hashCode(), then it is multiplied by 37
      // once per later field, with cards adding 1 at its step since an empty list hashes to 1.
      result = result * 37 + (uuid != null ? uuid.hashCode() : 0);
      result = result * 37 + (phone != null ? phone.hashCode() : 0);
      result = result * 37 + (email != null ? email.hashCode() : 0);
      result = result * 37 + (firstName != null ? firstName.hashCode() : 0);
      result = result * 37 + (lastName != null ? lastName.hashCode() : 0);
      result = result * 37 + (middleName != null ? middleName.hashCode() : 0);
      result = result * 37 + (birthday != null ? birthday.hashCode() : 0);
      result = result * 37 + (gender != null ? gender.hashCode() : 0);
      result = result * 37 + (family != null ? family.hashCode() : 0);
      result = result * 37 + (children != null ? children.hashCode() : 0);
      result = result * 37 + (communication != null ? communication.hashCode() : 0);
      result = result * 37 + (allowedSMS != null ? allowedSMS.hashCode() : 0);
      result = result * 37 + (allowedPhone != null ? allowedPhone.hashCode() : 0);
      result = result * 37 + (allowedEmail != null ? allowedEmail.hashCode() : 0);
      result = result * 37 + cards.hashCode();
      result = result * 37 + (providerUUID != null ? providerUUID.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Each present field is written with a leading ", "; labels follow wire names, such as UUID
    // and first_name, not the Java field names.
    if (uuid != null) builder.append(", UUID=").append(uuid);
    if (phone != null) builder.append(", phone=").append(phone);
    if (email != null) builder.append(", email=").append(email);
    if (firstName != null) builder.append(", first_name=").append(firstName);
    if (lastName != null) builder.append(", last_name=").append(lastName);
    if (middleName != null) builder.append(", middle_name=").append(middleName);
    if (birthday != null) builder.append(", birthday=").append(birthday);
    if (gender != null) builder.append(", gender=").append(gender);
    if (family != null) builder.append(", family=").append(family);
    if (children != null) builder.append(", children=").append(children);
    if (communication != null) builder.append(", communication=").append(communication);
    if (allowedSMS != null) builder.append(", allowedSMS=").append(allowedSMS);
    if (allowedPhone != null) builder.append(", allowedPhone=").append(allowedPhone);
    if (allowedEmail != null) builder.append(", allowedEmail=").append(allowedEmail);
    if (!cards.isEmpty()) builder.append(", cards=").append(cards);
    if (providerUUID != null) builder.append(", providerUUID=").append(providerUUID);
    // The first two characters, the leading ", ", are replaced by the prefix: uuid "a" and phone
    // "b" give ", UUID=a, phone=b", which becomes "Contact{UUID=a, phone=b}". With nothing set the
    // buffer is empty, replace trims its end to the length, and the result is "Contact{}".
    return builder.replace(0, 2, "Contact{").append('}').toString();
  }

  /**
   * The number stored with each constant is what goes on the wire, not the Java ordinal, so
   * reordering constants leaves the encoding unchanged but renumbering them breaks it.
   */
  public enum Gender implements WireEnum {
    MALE(0),

    FEMALE(1);

    public static final ProtoAdapter<Gender> ADAPTER = ProtoAdapter.newEnumAdapter(Gender.class);

    private final int value;

    Gender(int value) {
      this.value = value;
    }

    /**
     * Returns null for any number without a constant; the enum adapter turns that null into
     * EnumConstantNotFoundException, which decode catches.
     */
    public static Gender fromValue(int value) {
      switch (value) {
        case 0: return MALE;
        case 1: return FEMALE;
        default: return null;
      }
    }

    @Override
    public int getValue() {
      return value;
    }
  }

  /**
   * Wire numbers 0 to 4; any other number read from the wire is kept as an unknown tag-10 field.
   */
  public enum Family implements WireEnum {
    NONEFAMILY(0),

    SINGLE(1),

    MARRIED(2),

    DIVORCEE(3),

    WIDOWER(4);

    public static final ProtoAdapter<Family> ADAPTER = ProtoAdapter.newEnumAdapter(Family.class);

    private final int value;

    Family(int value) {
      this.value = value;
    }

    public static Family fromValue(int value) {
      switch (value) {
        case 0: return NONEFAMILY;
        case 1: return SINGLE;
        case 2: return MARRIED;
        case 3: return DIVORCEE;
        case 4: return WIDOWER;
        default: return null;
      }
    }

    @Override
    public int getValue() {
      return value;
    }
  }

  /**
   * Wire numbers 0 to 2; NONECHILDREN holds 0 and is the default.
   */
  public enum Children implements WireEnum {
    NONECHILDREN(0),

    HAVE(1),

    NOTHAVE(2);

    public static final ProtoAdapter<Children> ADAPTER = ProtoAdapter.newEnumAdapter(Children.class);

    private final int value;

    Children(int value) {
      this.value = value;
    }

    public static Children fromValue(int value) {
      switch (value) {
        case 0: return NONECHILDREN;
        case 1: return HAVE;
        case 2: return NOTHAVE;
        default: return null;
      }
    }

    @Override
    public int getValue() {
      return value;
    }
  }

  /**
   * Wire numbers 0 to 5; any other number is kept as an unknown tag-12 field.
   */
  public enum Communication implements WireEnum {
    ANY(0),

    EMAIL(1),

    PHONE(2),

    FAX(3),

    POST(4),

    EMAILANDPHONE(5);

    public static final ProtoAdapter<Communication> ADAPTER = ProtoAdapter.newEnumAdapter(Communication.class);

    private final int value;

    Communication(int value) {
      this.value = value;
    }

    public static Communication fromValue(int value) {
      switch (value) {
        case 0: return ANY;
        case 1: return EMAIL;
        case 2: return PHONE;
        case 3: return FAX;
        case 4: return POST;
        case 5: return EMAILANDPHONE;
        default: return null;
      }
    }

    @Override
    public int getValue() {
      return value;
    }
  }

  /**
   * Public mutable fields and chained setters; it does no validation, so any mix of set and null
   * fields builds.
   */
  public static final class Builder extends Message.Builder<Contact, Builder> {
    public String uuid;

    public String phone;

    public String email;

    public String firstName;

    public String lastName;

    public String middleName;

    public Long birthday;

    public Gender gender;

    public Family family;

    public Children children;

    public Communication communication;

    public Boolean allowedSMS;

    public Boolean allowedPhone;

    public Boolean allowedEmail;

    public List<Card> cards;

    public String providerUUID;

    /**
     * cards starts as an empty mutable list, which decode relies on when it adds cards one by one;
     * there is no setter for it, so callers add to this list directly.
     */
    public Builder() {
      cards = Internal.newMutableList();
    }

    public Builder setUuid(String uuid) {
      this.uuid = uuid;
      return this;
    }

    public Builder setPhone(String phone) {
      this.phone = phone;
      return this;
    }

    public Builder setEmail(String email) {
      this.email = email;
      return this;
    }

    public Builder setFirstName(String firstName) {
      this.firstName = firstName;
      return this;
    }

    public Builder setLastName(String lastName) {
      this.lastName = lastName;
      return this;
    }

    public Builder setMiddleName(String middleName) {
      this.middleName = middleName;
      return this;
    }

    public Builder setBirthday(Long birthday) {
      this.birthday = birthday;
      return this;
    }

    public Builder setGender(Gender gender) {
      this.gender = gender;
      return this;
    }

    public Builder setFamily(Family family) {
      this.family = family;
      return this;
    }

    public Builder setChildren(Children children) {
      this.children = children;
      return this;
    }

    public Builder setCommunication(Communication communication) {
      this.communication = communication;
      return this;
    }

    public Builder setAllowedSMS(Boolean allowedSMS) {
      this.allowedSMS = allowedSMS;
      return this;
    }

    public Builder setAllowedPhone(Boolean allowedPhone) {
      this.allowedPhone = allowedPhone;
      return this;
    }

    public Builder setAllowedEmail(Boolean allowedEmail) {
      this.allowedEmail = allowedEmail;
      return this;
    }

    public Builder setProviderUuid(String providerUUID) {
      this.providerUUID = providerUUID;
      return this;
    }

    /**
     * Unknown fields gathered by addUnknownField or carried over by newBuilder() are passed along
     * as bytes through buildUnknownFields().
     */
    @Override
    public Contact build() {
      return new Contact(uuid, phone, email, firstName, lastName, middleName, birthday, gender, family, children, communication, allowedSMS, allowedPhone, allowedEmail, cards, providerUUID, super.buildUnknownFields());
    }
  }

  private static final class ContactAdapter extends ProtoAdapter<Contact> {
    ContactAdapter() {
      // LENGTH_DELIMITED is how a whole Contact is framed when it is nested inside another
      // message.
      super(FieldEncoding.LENGTH_DELIMITED, Contact.class);
    }

    /**
     * Has to list the same fields under the same conditions as encode, since Wire relies on this
     * size when writing length prefixes. Example: uuid "ab" costs 1 key byte (tag 1, type 2), 1
     * length byte and 2 data bytes, 4 in all; allowedSMS false still costs 2, because only null is
     * skipped; tags 16 and 17 need a 2-byte key.
     */
    @Override
    public int encodedSize(Contact value) {
      return (value.uuid != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.uuid) : 0)
          + (value.phone != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.phone) : 0)
          + (value.email != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.email) : 0)
          + (value.firstName != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.firstName) : 0)
          + (value.lastName != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.lastName) : 0)
          + (value.middleName != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.middleName) : 0)
          + (value.birthday != null ? ProtoAdapter.UINT64.encodedSizeWithTag(7, value.birthday) : 0)
          + (value.gender != null ? Gender.ADAPTER.encodedSizeWithTag(9, value.gender) : 0)
          + (value.family != null ? Family.ADAPTER.encodedSizeWithTag(10, value.family) : 0)
          + (value.children != null ? Children.ADAPTER.encodedSizeWithTag(11, value.children) : 0)
          + (value.communication != null ? Communication.ADAPTER.encodedSizeWithTag(12, value.communication) : 0)
          + (value.allowedSMS != null ? ProtoAdapter.BOOL.encodedSizeWithTag(13, value.allowedSMS) : 0)
          + (value.allowedPhone != null ? ProtoAdapter.BOOL.encodedSizeWithTag(14, value.allowedPhone) : 0)
          + (value.allowedEmail != null ? ProtoAdapter.BOOL.encodedSizeWithTag(15, value.allowedEmail) : 0)
          + Card.ADAPTER.asRepeated().encodedSizeWithTag(16, value.cards)
          + (value.providerUUID != null ? ProtoAdapter.STRING.encodedSizeWithTag(17, value.providerUUID) : 0)
          + value.unknownFields().size();
    }

    /**
     * Fields are written in rising tag order, skipping nulls; false and zero-numbered enum
     * constants such as MALE are still written because only null means absent.
     */
    @Override
    public void encode(ProtoWriter writer, Contact value) throws IOException {
      if (value.uuid != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uuid);
      if (value.phone != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.phone);
      if (value.email != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.email);
      if (value.firstName != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.firstName);
      if (value.lastName != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.lastName);
      if (value.middleName != null) ProtoAdapter.STRING.encodeWithTag(writer, 6, value.middleName);
      if (value.birthday != null) ProtoAdapter.UINT64.encodeWithTag(writer, 7, value.birthday);
      if (value.gender != null) Gender.ADAPTER.encodeWithTag(writer, 9, value.gender);
      if (value.family != null) Family.ADAPTER.encodeWithTag(writer, 10, value.family);
      if (value.children != null) Children.ADAPTER.encodeWithTag(writer, 11, value.children);
      if (value.communication != null) Communication.ADAPTER.encodeWithTag(writer, 12, value.communication);
      if (value.allowedSMS != null) ProtoAdapter.BOOL.encodeWithTag(writer, 13, value.allowedSMS);
      if (value.allowedPhone != null) ProtoAdapter.BOOL.encodeWithTag(writer, 14, value.allowedPhone);
      if (value.allowedEmail != null) ProtoAdapter.BOOL.encodeWithTag(writer, 15, value.allowedEmail);
      // No null check is needed because cards is never null; the repeated adapter writes one
      // tagged entry per card and nothing for an empty list.
      Card.ADAPTER.asRepeated().encodeWithTag(writer, 16, value.cards);
      if (value.providerUUID != null) ProtoAdapter.STRING.encodeWithTag(writer, 17, value.providerUUID);
      // Unknown fields go last, as raw bytes already holding their own tags, so data this class
      // does not recognise round-trips.
      writer.writeBytes(value.unknownFields());
    }

    /**
     * Fills a fresh Builder tag by tag and builds once at the end; a scalar tag seen twice keeps
     * the last value because its setter overwrites, while tag 16 adds a card each time.
     */
    @Override
    public Contact decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be passed to endMessage after the loop, which closes this
      // message's bounds on the reader.
      long token = reader.beginMessage();
      // nextTag returns -1 once the message's bytes are used up, which ends the loop.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.setUuid(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.setPhone(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.setEmail(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.setFirstName(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.setLastName(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.setMiddleName(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.setBirthday(ProtoAdapter.UINT64.decode(reader)); break;
          // An enum number with no constant, such as gender 7, is not dropped: it is stored as an
          // unknown VARINT field under tag 9 and written back out on re-encode, while gender
          // itself stays null.
          case 9: {
            try {
              builder.setGender(Gender.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 10: {
            try {
              builder.setFamily(Family.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 11: {
            try {
              builder.setChildren(Children.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 12: {
            try {
              builder.setCommunication(Communication.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 13: builder.setAllowedSMS(ProtoAdapter.BOOL.decode(reader)); break;
          case 14: builder.setAllowedPhone(ProtoAdapter.BOOL.decode(reader)); break;
          case 15: builder.setAllowedEmail(ProtoAdapter.BOOL.decode(reader)); break;
          // Cards are added straight to the builder's list, which is why Builder's constructor
          // must start it as a non-null mutable list.
          case 16: builder.cards.add(Card.ADAPTER.decode(reader)); break;
          case 17: builder.setProviderUuid(ProtoAdapter.STRING.decode(reader)); break;
          // Any unmatched tag, including 8 and numbers above 17, is read with the raw adapter for
          // its wire type and kept as an unknown field, so the reader stays in step and the value
          // is not lost.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Must run before build(); leaving it out leaves the reader's nested-message position
      // unbalanced.
      reader.endMessage(token);
      return builder.build();
    }

    /**
     * Contact's own fields carry no redaction, so strings, numbers, flags and enums pass through
     * unchanged; only nested cards and unknown fields are affected.
     */
    @Override
    public Contact redact(Contact value) {
      Builder builder = value.newBuilder();
      // Replaces each card in the builder's mutable copy with Card.ADAPTER's redacted form,
      // leaving this message's own list untouched.
      Internal.redactElements(builder.cards, Card.ADAPTER);
      // Unknown fields are dropped because their meaning is unknown, so nothing in them can be
      // kept or removed field by field.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
