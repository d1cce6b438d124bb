/*
 * Models a client report as immutable protobuf messages built on the Wire runtime. The outer
 * Client carries a time string and nested Position, EnvironmentInfo, BuildInfo and CurrentState
 * messages, and CurrentState holds at most one of four screen payloads. Each message pairs a
 * public builder with a private ProtoAdapter: callers fill a builder, build() calls the
 * constructor, and ADAPTER computes the size, writes fields in tag order and reads them back into
 * a fresh builder. Decoding keeps unrecognised tags as unknown fields so they survive a re-encode.
 * redact() rebuilds a message with nested messages redacted and unknown fields dropped, and each
 * message is Parcelable through a creator backed by its adapter.
 */
package com.zennolix.protobuf.ads.v2;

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
 * Информация о клиенте
 */
public final class Client extends AndroidMessage<Client, Client.ClientBuilder> {
  /**
   * Declared ahead of CREATOR because static fields initialise from top to bottom and CREATOR is
   * built from ADAPTER. Swapping the two lines would hand newCreator a null adapter. Every nested
   * message below keeps the same order.
   */
  public static final ProtoAdapter<Client> ADAPTER = new ClientAdapter();

  /**
   * Lets the message cross Android parcels. The creator rebuilds instances through ADAPTER, so any
   * change to the wire layout also changes what a parcel carries.
   */
  public static final Parcelable.Creator<Client> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Tag 1, written as a length-prefixed UTF-8 string. Null means absent: encode skips it, and
   * equals treats two nulls as equal. Nothing here parses or checks the text.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String time;

  /**
   * Nested message under tag 2. Its bytes come from Position.ADAPTER and are framed by a key byte
   * and a length prefix.
   */
  @WireField(
      tag = 2,
      adapter = "com.zennolix.protobuf.ads.v2.Client$Position#ADAPTER"
  )
  public final Position position;

  @WireField(
      tag = 3,
      adapter = "com.zennolix.protobuf.ads.v2.Client$EnvironmentInfo#ADAPTER"
  )
  public final EnvironmentInfo environmentInfo;

  @WireField(
      tag = 4,
      adapter = "com.zennolix.protobuf.ads.v2.Client$BuildInfo#ADAPTER"
  )
  public final BuildInfo buildInfo;

  /**
   * Tag 5 is the only nested message here that enforces a one-of rule of its own among its fields.
   */
  @WireField(
      tag = 5,
      adapter = "com.zennolix.protobuf.ads.v2.Client$CurrentState#ADAPTER"
  )
  public final CurrentState currentState;

  /**
   * Stores the references as given, with no checks. Unlike CurrentState, this message has no
   * one-of rule, so any mix of null and non-null fields is valid. unknownFields holds the raw
   * bytes of tags a decoder did not recognise; the base class keeps them, and equals and encode
   * read them back through unknownFields().
   */
  public Client(String time, Position position, EnvironmentInfo environmentInfo,
      BuildInfo buildInfo, CurrentState currentState, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.time = time;
    this.position = position;
    this.environmentInfo = environmentInfo;
    this.buildInfo = buildInfo;
    this.currentState = currentState;
  }

  @Override
  public ClientBuilder newBuilder() {
    // Copies every field reference and the unknown bytes into a fresh builder, so calling build()
    // on an unedited builder yields a message equal to this one. Nested messages are shared by
    // reference; they have only final fields.
    ClientBuilder builder = new ClientBuilder();
    builder.time = time;
    builder.position = position;
    builder.environmentInfo = environmentInfo;
    builder.buildInfo = buildInfo;
    builder.currentState = currentState;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Client)) return false;
    Client o = (Client) other;
    // Unknown fields are compared first. Two messages with the same known fields are therefore
    // unequal if only one was decoded from bytes that carried an extra tag. Internal.equals lets
    // null match null.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(time, o.time)
        && Internal.equals(position, o.position)
        && Internal.equals(environmentInfo, o.environmentInfo)
        && Internal.equals(buildInfo, o.buildInfo)
        && Internal.equals(currentState, o.currentState);
  }

  @Override
  public int hashCode() {
    // Caches the result in the inherited hashCode field and uses zero to mean not computed yet, so
    // a message whose real hash is zero is recomputed on every call. Each step multiplies by 37
    // and adds the next field's hash, with null counting as 0. Example: an unknown-field hash of
    // 1, a time hash of 5 and all other fields null give 42, 1554, 57498, 2127426 and finally
    // 78714762.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (time != null ? time.hashCode() : 0);
      result = result * 37 + (position != null ? position.hashCode() : 0);
      result = result * 37 + (environmentInfo != null ? environmentInfo.hashCode() : 0);
      result = result * 37 + (buildInfo != null ? buildInfo.hashCode() : 0);
      result = result * 37 + (currentState != null ? currentState.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Each present field is appended with a leading ", ", and the first two characters are then
    // replaced by "Client{". With only time "abc" set, ", time=abc" becomes "Client{time=abc}".
    // With nothing set, the empty buffer becomes "Client{}", because replace clamps the end index
    // to the length.
    StringBuilder builder = new StringBuilder();
    if (time != null) builder.append(", time=").append(time);
    if (position != null) builder.append(", position=").append(position);
    if (environmentInfo != null) builder.append(", environmentInfo=").append(environmentInfo);
    if (buildInfo != null) builder.append(", buildInfo=").append(buildInfo);
    if (currentState != null) builder.append(", currentState=").append(currentState);
    return builder.replace(0, 2, "Client{").append('}').toString();
  }

  /**
   * Frames Client as length-delimited, which is how it appears as a field of another message.
   * encodedSize and encode must skip exactly the same null fields, because the size reported here
   * becomes the length prefix in front of the bytes encode writes.
   */
  private static final class ClientAdapter extends ProtoAdapter<Client> {
    ClientAdapter() {
      super(FieldEncoding.LENGTH_DELIMITED, Client.class);
    }

    @Override
    public int encodedSize(Client value) {
      // Sums the key plus payload of each non-null field, then adds the raw unknown bytes that
      // encode copies verbatim. Example: time "abc" costs 1 key byte + 1 length byte + 3 = 5
      // bytes. A nested message costs its own encodedSize plus its key and length bytes.
      return (value.time != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.time) : 0)
          + (value.position != null ? Position.ADAPTER.encodedSizeWithTag(2, value.position) : 0)
          + (value.environmentInfo != null ? EnvironmentInfo.ADAPTER.encodedSizeWithTag(3, value.environmentInfo) : 0)
          + (value.buildInfo != null ? BuildInfo.ADAPTER.encodedSizeWithTag(4, value.buildInfo) : 0)
          + (value.currentState != null ? CurrentState.ADAPTER.encodedSizeWithTag(5, value.currentState) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Client value) throws IOException {
      // Fields go out in ascending tag order and the saved unknown bytes go last. A decoded
      // message therefore re-encodes its unrecognised tags after the known ones, not where they
      // first appeared.
      if (value.time != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.time);
      if (value.position != null) Position.ADAPTER.encodeWithTag(writer, 2, value.position);
      if (value.environmentInfo != null) EnvironmentInfo.ADAPTER.encodeWithTag(writer, 3, value.environmentInfo);
      if (value.buildInfo != null) BuildInfo.ADAPTER.encodeWithTag(writer, 4, value.buildInfo);
      if (value.currentState != null) CurrentState.ADAPTER.encodeWithTag(writer, 5, value.currentState);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Client decode(ProtoReader reader) throws IOException {
      ClientBuilder builder = new ClientBuilder();
      // beginMessage returns a token that marks where this message's bytes end. nextTag yields -1
      // once those bytes are used up. endMessage must receive the same token so the reader is left
      // positioned for the enclosing message.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A repeated singular tag overwrites the earlier value through the setter, so the last
          // occurrence in the stream wins. For nested messages this replaces the earlier value
          // instead of merging the two.
          case 1: builder.setTime(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.setPosition(Position.ADAPTER.decode(reader)); break;
          case 3: builder.setEnvironmentInfo(EnvironmentInfo.ADAPTER.decode(reader)); break;
          case 4: builder.setBuildInfo(BuildInfo.ADAPTER.decode(reader)); break;
          case 5: builder.setCurrentState(CurrentState.ADAPTER.decode(reader)); break;
          default: {
            // peekFieldEncoding reports the wire type of the unrecognised value, so the matching
            // raw adapter consumes exactly its bytes. The value is stored under its original tag
            // so encode can write it back unchanged.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      reader.endMessage(token);
      // Any field whose tag never appeared stays null in the built message, and the collected
      // unknown bytes pass to the constructor.
      return builder.build();
    }

    @Override
    public Client redact(Client value) {
      // Starts from a full copy, replaces each present nested message with its redacted form and
      // drops the unknown fields. time is a plain string and is kept unchanged. The input message
      // is not modified; a new one is built.
      ClientBuilder builder = value.newBuilder();
      if (builder.position != null) builder.position = Position.ADAPTER.redact(builder.position);
      if (builder.environmentInfo != null) builder.environmentInfo = EnvironmentInfo.ADAPTER.redact(builder.environmentInfo);
      if (builder.buildInfo != null) builder.buildInfo = BuildInfo.ADAPTER.redact(builder.buildInfo);
      if (builder.currentState != null) builder.currentState = CurrentState.ADAPTER.redact(builder.currentState);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Информация о текущем экране/состоянии
   */
  public static final class CurrentState extends AndroidMessage<CurrentState, CurrentState.CurrentStateBuilder> {
    public static final ProtoAdapter<CurrentState> ADAPTER = new CurrentStateAdapter();

    public static final Parcelable.Creator<CurrentState> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    /**
     * Holds Screen.UNKNOWN, number 0. Encode writes nothing for a null screen, and decode leaves
     * screen null when tag 1 is missing, so an absent screen shows up as null here, not as this
     * constant.
     */
    public static final Screen DEFAULT_SCREEN = Screen.UNKNOWN;

    /**
     * An absent tag 2 likewise decodes to a null localityId; the constructor does not replace null
     * with this constant.
     */
    public static final ByteString DEFAULT_LOCALITY_ID = ByteString.EMPTY;

    /**
     * Tag 1, written as a varint of the enum's number. On decode, a number this enum does not know
     * is not stored here; it is kept among the unknown fields instead.
     */
    @WireField(
        tag = 1,
        adapter = "com.zennolix.protobuf.ads.v2.Client$CurrentState$Screen#ADAPTER"
    )
    public final Screen screen;

    /**
     * ID геолокации
     */
    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#BYTES"
    )
    public final ByteString localityId;

    /**
     * Tags 3 to 6 form a one-of. The constructor rejects a message with more than one of these
     * four set, and each builder setter clears the other three.
     */
    @WireField(
        tag = 3,
        adapter = "com.zennolix.protobuf.ads.v2.Client$CurrentState$GenericStateData#ADAPTER"
    )
    public final GenericStateData genericStateData;

    @WireField(
        tag = 4,
        adapter = "com.zennolix.protobuf.ads.v2.Client$CurrentState$MainScreenData#ADAPTER"
    )
    public final MainScreenData mainScreenData;

    @WireField(
        tag = 5,
        adapter = "com.zennolix.protobuf.ads.v2.Client$CurrentState$CompilationScreenData#ADAPTER"
    )
    public final CompilationScreenData compilationScreenData;

    @WireField(
        tag = 6,
        adapter = "com.zennolix.protobuf.ads.v2.Client$CurrentState$OfferScreenData#ADAPTER"
    )
    public final OfferScreenData offerScreenData;

    public CurrentState(Screen screen, ByteString localityId, GenericStateData genericStateData,
        MainScreenData mainScreenData, CompilationScreenData compilationScreenData,
        OfferScreenData offerScreenData, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      // countNonNull counts the four screen payloads. If two are set, say mainScreenData and
      // offerScreenData, the count is 2 and construction fails with IllegalArgumentException. The
      // builder setters prevent this, but assigning the builder's public fields directly can still
      // trigger it at build().
      if (Internal.countNonNull(genericStateData, mainScreenData, compilationScreenData, offerScreenData) > 1) {
        throw new IllegalArgumentException("at most one of genericStateData, mainScreenData, compilationScreenData, offerScreenData may be non-null");
      }
      this.screen = screen;
      this.localityId = localityId;
      this.genericStateData = genericStateData;
      this.mainScreenData = mainScreenData;
      this.compilationScreenData = compilationScreenData;
      this.offerScreenData = offerScreenData;
    }

    @Override
    public CurrentStateBuilder newBuilder() {
      // Copies all six fields. A built message has at most one payload set, so the new builder
      // starts in a state that passes the one-of check again.
      CurrentStateBuilder builder = new CurrentStateBuilder();
      builder.screen = screen;
      builder.localityId = localityId;
      builder.genericStateData = genericStateData;
      builder.mainScreenData = mainScreenData;
      builder.compilationScreenData = compilationScreenData;
      builder.offerScreenData = offerScreenData;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof CurrentState)) return false;
      CurrentState o = (CurrentState) other;
      return unknownFields().equals(o.unknownFields())
          && Internal.equals(screen, o.screen)
          && Internal.equals(localityId, o.localityId)
          && Internal.equals(genericStateData, o.genericStateData)
          && Internal.equals(mainScreenData, o.mainScreenData)
          && Internal.equals(compilationScreenData, o.compilationScreenData)
          && Internal.equals(offerScreenData, o.offerScreenData);
    }

    @Override
    public int hashCode() {
      // Uses the same 37-multiplier scheme over six fields. screen contributes Enum.hashCode,
      // which is identity-based, so the value can differ between runs of the process and is only
      // meaningful within one run.
      int result = hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + (screen != null ? screen.hashCode() : 0);
        result = result * 37 + (localityId != null ? localityId.hashCode() : 0);
        result = result * 37 + (genericStateData != null ? genericStateData.hashCode() : 0);
        result = result * 37 + (mainScreenData != null ? mainScreenData.hashCode() : 0);
        result = result * 37 + (compilationScreenData != null ? compilationScreenData.hashCode() : 0);
        result = result * 37 + (offerScreenData != null ? offerScreenData.hashCode() : 0);
        hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (screen != null) builder.append(", screen=").append(screen);
      if (localityId != null) builder.append(", localityId=").append(localityId);
      if (genericStateData != null) builder.append(", genericStateData=").append(genericStateData);
      if (mainScreenData != null) builder.append(", mainScreenData=").append(mainScreenData);
      if (compilationScreenData != null) builder.append(", compilationScreenData=").append(compilationScreenData);
      if (offerScreenData != null) builder.append(", offerScreenData=").append(offerScreenData);
      return builder.replace(0, 2, "CurrentState{").append('}').toString();
    }

    /**
     * Maps each screen to its wire number, 0 to 12. Only the number from getValue is written, so
     * renaming a constant leaves the encoding unchanged, while renumbering one changes it.
     */
    public enum Screen implements WireEnum {
      UNKNOWN(0),

      MAIN(1),

      COMPILATION(2),

      OFFER(3),

      WALLET(4),

      COUPON(5),

      LOYALTY_CARD(6),

      OFFERS_LIST(7),

      MAP(8),

      SHOPPING_LIST(9),

      SEARCH(10),

      FAVOURITES(11),

      SIDEBAR(12);

      /**
       * Built from the enum class. It writes getValue() as a varint and maps numbers back through
       * fromValue, throwing EnumConstantNotFoundException when fromValue returns null.
       */
      public static final ProtoAdapter<Screen> ADAPTER = ProtoAdapter.newEnumAdapter(Screen.class);

      private final int value;

      Screen(int value) {
        this.value = value;
      }

      @Override
      public int getValue() {
        return value;
      }

      /**
       * Returns null for any number outside 0 to 12, such as 13 or -1, rather than throwing. The
       * adapter turns that null into the exception that the decoder below catches.
       */
      public static Screen fromValue(int value) {
        switch (value) {
          case 0: return UNKNOWN;
          case 1: return MAIN;
          case 2: return COMPILATION;
          case 3: return OFFER;
          case 4: return WALLET;
          case 5: return COUPON;
          case 6: return LOYALTY_CARD;
          case 7: return OFFERS_LIST;
          case 8: return MAP;
          case 9: return SHOPPING_LIST;
          case 10: return SEARCH;
          case 11: return FAVOURITES;
          case 12: return SIDEBAR;
          default: return null;
        }
      }
    }

    private static final class CurrentStateAdapter extends ProtoAdapter<CurrentState> {
      CurrentStateAdapter() {
        super(FieldEncoding.LENGTH_DELIMITED, CurrentState.class);
      }

      @Override
      public int encodedSize(CurrentState value) {
        // When the one-of rule holds, at most one of the four payload terms is non-zero. Example:
        // screen OFFER (3) costs one key byte and one varint byte, 2 bytes, before any payload is
        // counted.
        return (value.screen != null ? Screen.ADAPTER.encodedSizeWithTag(1, value.screen) : 0)
            + (value.localityId != null ? ProtoAdapter.BYTES.encodedSizeWithTag(2, value.localityId) : 0)
            + (value.genericStateData != null ? GenericStateData.ADAPTER.encodedSizeWithTag(3, value.genericStateData) : 0)
            + (value.mainScreenData != null ? MainScreenData.ADAPTER.encodedSizeWithTag(4, value.mainScreenData) : 0)
            + (value.compilationScreenData != null ? CompilationScreenData.ADAPTER.encodedSizeWithTag(5, value.compilationScreenData) : 0)
            + (value.offerScreenData != null ? OfferScreenData.ADAPTER.encodedSizeWithTag(6, value.offerScreenData) : 0)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, CurrentState value) throws IOException {
        // Screen and localityId are written first, then the payload. Because the constructor
        // enforces the one-of rule, at most one of tags 3 to 6 reaches the writer.
        if (value.screen != null) Screen.ADAPTER.encodeWithTag(writer, 1, value.screen);
        if (value.localityId != null) ProtoAdapter.BYTES.encodeWithTag(writer, 2, value.localityId);
        if (value.genericStateData != null) GenericStateData.ADAPTER.encodeWithTag(writer, 3, value.genericStateData);
        if (value.mainScreenData != null) MainScreenData.ADAPTER.encodeWithTag(writer, 4, value.mainScreenData);
        if (value.compilationScreenData != null) CompilationScreenData.ADAPTER.encodeWithTag(writer, 5, value.compilationScreenData);
        if (value.offerScreenData != null) OfferScreenData.ADAPTER.encodeWithTag(writer, 6, value.offerScreenData);
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public CurrentState decode(ProtoReader reader) throws IOException {
        CurrentStateBuilder builder = new CurrentStateBuilder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            // A screen number the enum lacks, say 20, raises EnumConstantNotFoundException. The
            // catch stores 20 as a varint unknown field under tag 1 so that encode writes it back.
            // screen keeps whatever the builder already held, which is null on a first occurrence.
            case 1: {
              try {
                builder.setScreen(Screen.ADAPTER.decode(reader));
              } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
              }
              break;
            }
            case 2: builder.setLocalityId(ProtoAdapter.BYTES.decode(reader)); break;
            // Decoding goes through the one-of setters. If a stream carries tag 4 and later tag 6,
            // the tag 6 payload is kept and mainScreenData is cleared, so the constructor's check
            // cannot fail on decoded input.
            case 3: builder.setGenericStateData(GenericStateData.ADAPTER.decode(reader)); break;
            case 4: builder.setMainScreenData(MainScreenData.ADAPTER.decode(reader)); break;
            case 5: builder.setCompilationScreenData(CompilationScreenData.ADAPTER.decode(reader)); break;
            case 6: builder.setOfferScreenData(OfferScreenData.ADAPTER.decode(reader)); break;
            default: {
              FieldEncoding fieldEncoding = reader.peekFieldEncoding();
              builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
            }
          }
        }
        reader.endMessage(token);
        return builder.build();
      }

      @Override
      public CurrentState redact(CurrentState value) {
        // Redacts only the one-of payload; screen and localityId are kept. Unknown fields are
        // dropped, including any unrecognised screen number that decode stored there.
        CurrentStateBuilder builder = value.newBuilder();
        if (builder.genericStateData != null) builder.genericStateData = GenericStateData.ADAPTER.redact(builder.genericStateData);
        if (builder.mainScreenData != null) builder.mainScreenData = MainScreenData.ADAPTER.redact(builder.mainScreenData);
        if (builder.compilationScreenData != null) builder.compilationScreenData = CompilationScreenData.ADAPTER.redact(builder.compilationScreenData);
        if (builder.offerScreenData != null) builder.offerScreenData = OfferScreenData.ADAPTER.redact(builder.offerScreenData);
        builder.clearUnknownFields();
        return builder.build();
      }
    }

    /**
     * Screen payload holding a list of Retailer messages under repeated tag 1. equals, hashCode
     * and toString call methods on retailers without a null check, so they rely on the list the
     * constructor stores.
     */
    public static final class GenericStateData extends AndroidMessage<GenericStateData, GenericStateData.GenericStateDataBuilder> {
      public static final ProtoAdapter<GenericStateData> ADAPTER = new GenericStateDataAdapter();

      public static final Parcelable.Creator<GenericStateData> CREATOR = AndroidMessage.newCreator(ADAPTER);

      private static final long serialVersionUID = 0L;

      @WireField(
          tag = 1,
          adapter = "com.zennolix.protobuf.ads.v2.Retailer#ADAPTER",
          label = WireField.Label.REPEATED
      )
      public final List<Retailer> retailers;

      public GenericStateData(List<Retailer> retailers, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        // Internal.immutableCopyOf gives the message its own immutable copy, so later edits to the
        // builder's list do not reach this message. The string names the field in the errors Wire
        // raises for a bad list.
        this.retailers = Internal.immutableCopyOf("retailers", retailers);
      }

      @Override
      public GenericStateDataBuilder newBuilder() {
        GenericStateDataBuilder builder = new GenericStateDataBuilder();
        // Internal.copyOf hands the builder a separate mutable list, so adding to
        // builder.retailers leaves this message's list untouched.
        builder.retailers = Internal.copyOf("retailers", retailers);
        builder.addUnknownFields(unknownFields());
        return builder;
      }

      @Override
      public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof GenericStateData)) return false;
        GenericStateData o = (GenericStateData) other;
        return unknownFields().equals(o.unknownFields())
            && retailers.equals(o.retailers);
      }

      @Override
      public int hashCode() {
        int result = hashCode;
        if (result == 0) {
          result = unknownFields().hashCode();
          result = result * 37 + retailers.hashCode();
          hashCode = result;
        }
        return result;
      }

      @Override
      public String toString() {
        StringBuilder builder = new StringBuilder();
        // An empty list is left out, so a payload with no retailers prints as GenericStateData{}.
        if (!retailers.isEmpty()) builder.append(", retailers=").append(retailers);
        return builder.replace(0, 2, "GenericStateData{").append('}').toString();
      }

      /**
       * Has no setter. Callers add to or replace the public retailers list directly, and decode
       * appends one element for each tag 1 it reads.
       */
      public static final class GenericStateDataBuilder extends Message.Builder<GenericStateData, GenericStateDataBuilder> {
        public List<Retailer> retailers;

        public GenericStateDataBuilder() {
          retailers = Internal.newMutableList();
        }

        @Override
        public GenericStateData build() {
          return new GenericStateData(retailers, super.buildUnknownFields());
        }
      }

      private static final class GenericStateDataAdapter extends ProtoAdapter<GenericStateData> {
        GenericStateDataAdapter() {
          super(FieldEncoding.LENGTH_DELIMITED, GenericStateData.class);
        }

        @Override
        public int encodedSize(GenericStateData value) {
          // asRepeated sizes every element with its own key and length prefix, and an empty list
          // contributes 0. Example: two retailers of 10 encoded bytes each cost 2 × (1 + 1 + 10) =
          // 24 bytes.
          return Retailer.ADAPTER.asRepeated().encodedSizeWithTag(1, value.retailers)
              + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, GenericStateData value) throws IOException {
          // Elements are written in list order, each as a separate tag 1 field, and decode appends
          // them back in that same order.
          Retailer.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.retailers);
          writer.writeBytes(value.unknownFields());
        }

        @Override
        public GenericStateData decode(ProtoReader reader) throws IOException {
          GenericStateDataBuilder builder = new GenericStateDataBuilder();
          long token = reader.beginMessage();
          for (int tag; (tag = reader.nextTag()) != -1;) {
            switch (tag) {
              // Each tag 1 occurrence appends one decoded Retailer, so both the order and any
              // duplicates in the stream are preserved.
              case 1: builder.retailers.add(Retailer.ADAPTER.decode(reader)); break;
              default: {
                FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
              }
            }
          }
          reader.endMessage(token);
          return builder.build();
        }

        @Override
        public GenericStateData redact(GenericStateData value) {
          GenericStateDataBuilder builder = value.newBuilder();
          // redactElements replaces each element of the builder's list with its redacted form.
          // newBuilder gave the builder its own copy of the list, so the original message's list
          // is unaffected.
          Internal.redactElements(builder.retailers, Retailer.ADAPTER);
          builder.clearUnknownFields();
          return builder.build();
        }
      }
    }

    /**
     * Has the same shape as GenericStateData, a single repeated Retailer list under tag 1, but is
     * a distinct type. CurrentState carries it under tag 4 rather than tag 3, so the two are
     * distinguished by tag, not by content.
     */
    public static final class MainScreenData extends AndroidMessage<MainScreenData, MainScreenData.MainScreenDataBuilder> {
      public static final ProtoAdapter<MainScreenData> ADAPTER = new MainScreenDataAdapter();

      public static final Parcelable.Creator<MainScreenData> CREATOR = AndroidMessage.newCreator(ADAPTER);

      private static final long serialVersionUID = 0L;

      @WireField(
          tag = 1,
          adapter = "com.zennolix.protobuf.ads.v2.Retailer#ADAPTER",
          label = WireField.Label.REPEATED
      )
      public final List<Retailer> retailers;

      public MainScreenData(List<Retailer> retailers, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        // Like the generic payload, the message keeps an immutable copy of the list instead of the
        // builder's own list object.
        this.retailers = Internal.immutableCopyOf("retailers", retailers);
      }

      @Override
      public MainScreenDataBuilder newBuilder() {
        MainScreenDataBuilder builder = new MainScreenDataBuilder();
        builder.retailers = Internal.copyOf("retailers", retailers);
        builder.addUnknownFields(unknownFields());
        return builder;
      }

      @Override
      public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof MainScreenData)) return false;
        MainScreenData o = (MainScreenData) other;
        return unknownFields().equals(o.unknownFields())
            && retailers.equals(o.retailers);
      }

      @Override
      public int hashCode() {
        int result = hashCode;
        if (result == 0) {
          result = unknownFields().hashCode();
          result = result * 37 + retailers.hashCode();
          hashCode = result;
        }
        return result;
      }

      @Override
      public String toString() {
        StringBuilder builder = new StringBuilder();
        // Only a non-empty list is printed. The output therefore does not distinguish an empty
        // list from one that was never filled.
        if (!retailers.isEmpty()) builder.append(", retailers=").append(retailers);
        return builder.replace(0, 2, "MainScreenData{").append('}').toString();
      }

      public static final class MainScreenDataBuilder extends Message.Builder<MainScreenData, MainScreenDataBuilder> {
        public List<Retailer> retailers;

        public MainScreenDataBuilder() {
          retailers = Internal.newMutableList();
        }

        @Override
        public MainScreenData build() {
          // build() passes the builder's current list, which the constructor copies. The same
          // builder can keep being edited and built again without affecting messages already
          // built.
          return new MainScreenData(retailers, super.buildUnknownFields());
        }
      }

      private static final class MainScreenDataAdapter extends ProtoAdapter<MainScreenData> {
        MainScreenDataAdapter() {
          super(FieldEncoding.LENGTH_DELIMITED, MainScreenData.class);
        }

        @Override
        public int encodedSize(MainScreenData value) {
          // With an empty list, only the unknown bytes count. Example: a MainScreenData with no
          // retailers and no unknown fields encodes to 0 bytes, so as tag 4 of CurrentState it
          // costs only a key byte and a zero length byte, 2 bytes in total.
          return Retailer.ADAPTER.asRepeated().encodedSizeWithTag(1, value.retailers)
              + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, MainScreenData value) throws IOException {
          Retailer.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.retailers);
          writer.writeBytes(value.unknownFields());
        }

        @Override
        public MainScreenData decode(ProtoReader reader) throws IOException {
          MainScreenDataBuilder builder = new MainScreenDataBuilder();
          long token = reader.beginMessage();
          for (int tag; (tag = reader.nextTag()) != -1;) {
            switch (tag) {
              // Appends in stream order. A Retailer that appears twice in the stream appears twice
              // in the list.
              case 1: builder.retailers.add(Retailer.ADAPTER.decode(reader)); break;
              default: {
                FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
              }
            }
          }
          reader.endMessage(token);
          return builder.build();
        }

        @Override
        public MainScreenData redact(MainScreenData value) {
          MainScreenDataBuilder builder = value.newBuilder();
          // Each retailer is redacted through Retailer.ADAPTER and unknown fields are cleared; no
          // other field exists here to keep or drop.
          Internal.redactElements(builder.retailers, Retailer.ADAPTER);
          builder.clearUnknownFields();
          return builder.build();
        }
      }
    }

    /**
     * Compilation screen payload with an id as raw bytes, an unsigned 64-bit index, and two
     * independent repeated lists of Retailer and Offer messages under tags 3 and 4.
     */
    public static final class CompilationScreenData extends AndroidMessage<CompilationScreenData, CompilationScreenData.CompilationScreenDataBuilder> {
      public static final ProtoAdapter<CompilationScreenData> ADAPTER = new CompilationScreenDataAdapter();

      public static final Parcelable.Creator<CompilationScreenData> CREATOR = AndroidMessage.newCreator(ADAPTER);

      private static final long serialVersionUID = 0L;

      public static final ByteString DEFAULT_ID = ByteString.EMPTY;

      /**
       * The constructor does not substitute this zero. A null index is not written, and decode
       * leaves it null when tag 2 is missing.
       */
      public static final Long DEFAULT_INDEX = 0L;

      /**
       * ID компиляции
       */
      @WireField(
          tag = 1,
          adapter = "com.squareup.wire.ProtoAdapter#BYTES"
      )
      public final ByteString id;

      /**
       * Tag 2, an unsigned varint held in a signed Long. Values above Long.MAX_VALUE arrive as
       * negative numbers, and -1L encodes as the 10-byte varint for 2^64 − 1.
       */
      @WireField(
          tag = 2,
          adapter = "com.squareup.wire.ProtoAdapter#UINT64"
      )
      public final Long index;

      @WireField(
          tag = 3,
          adapter = "com.zennolix.protobuf.ads.v2.Retailer#ADAPTER",
          label = WireField.Label.REPEATED
      )
      public final List<Retailer> retailers;

      @WireField(
          tag = 4,
          adapter = "com.zennolix.protobuf.ads.v2.Offer#ADAPTER",
          label = WireField.Label.REPEATED
      )
      public final List<Offer> offers;

      public CompilationScreenData(ByteString id, Long index, List<Retailer> retailers, List<Offer> offers,
          ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.id = id;
        this.index = index;
        // Each list gets its own immutable copy. The two lists are not linked, so their lengths
        // may differ and neither is indexed by the other.
        this.retailers = Internal.immutableCopyOf("retailers", retailers);
        this.offers = Internal.immutableCopyOf("offers", offers);
      }

      @Override
      public CompilationScreenDataBuilder newBuilder() {
        CompilationScreenDataBuilder builder = new CompilationScreenDataBuilder();
        builder.id = id;
        builder.index = index;
        builder.retailers = Internal.copyOf("retailers", retailers);
        builder.offers = Internal.copyOf("offers", offers);
        builder.addUnknownFields(unknownFields());
        return builder;
      }

      @Override
      public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof CompilationScreenData)) return false;
        CompilationScreenData o = (CompilationScreenData) other;
        // Lists are compared with List.equals, so element order matters: the same retailers in a
        // different order make two messages unequal.
        return unknownFields().equals(o.unknownFields())
            && Internal.equals(id, o.id)
            && Internal.equals(index, o.index)
            && retailers.equals(o.retailers)
            && offers.equals(o.offers);
      }

      @Override
      public int hashCode() {
        int result = hashCode;
        if (result == 0) {
          result = unknownFields().hashCode();
          result = result * 37 + (id != null ? id.hashCode() : 0);
          result = result * 37 + (index != null ? index.hashCode() : 0);
          result = result * 37 + retailers.hashCode();
          result = result * 37 + offers.hashCode();
          hashCode = result;
        }
        return result;
      }

      @Override
      public String toString() {
        StringBuilder builder = new StringBuilder();
        // Scalar fields are shown when non-null and lists only when non-empty. An index of 0
        // therefore still prints, while an empty offers list does not.
        if (id != null) builder.append(", id=").append(id);
        if (index != null) builder.append(", index=").append(index);
        if (!retailers.isEmpty()) builder.append(", retailers=").append(retailers);
        if (!offers.isEmpty()) builder.append(", offers=").append(offers);
        return builder.replace(0, 2, "CompilationScreenData{").append('}').toString();
      }

      /**
       * id and index have setters. The two lists are public, start empty in the constructor, and
       * are filled by direct add calls, including from decode.
       */
      public static final class CompilationScreenDataBuilder extends Message.Builder<CompilationScreenData, CompilationScreenDataBuilder> {
        public ByteString id;

        public Long index;

        public List<Retailer> retailers;

        public List<Offer> offers;

        public CompilationScreenDataBuilder() {
          retailers = Internal.newMutableList();
          offers = Internal.newMutableList();
        }

        public CompilationScreenDataBuilder setId(ByteString id) {
          this.id = id;
          return this;
        }

        public CompilationScreenDataBuilder setIndex(Long index) {
          this.index = index;
          return this;
        }

        @Override
        public CompilationScreenData build() {
          return new CompilationScreenData(id, index, retailers, offers, super.buildUnknownFields());
        }
      }

      private static final class CompilationScreenDataAdapter extends ProtoAdapter<CompilationScreenData> {
        CompilationScreenDataAdapter() {
          super(FieldEncoding.LENGTH_DELIMITED, CompilationScreenData.class);
        }

        @Override
        public int encodedSize(CompilationScreenData value) {
          // Example: index 300 costs 1 key byte plus a 2-byte varint, 3 bytes. An id of 16 bytes
          // costs 1 + 1 + 16 = 18. Each element of either list adds its own key and length prefix
          // on top of its encoded size.
          return (value.id != null ? ProtoAdapter.BYTES.encodedSizeWithTag(1, value.id) : 0)
              + (value.index != null ? ProtoAdapter.UINT64.encodedSizeWithTag(2, value.index) : 0)
              + Retailer.ADAPTER.asRepeated().encodedSizeWithTag(3, value.retailers)
              + Offer.ADAPTER.asRepeated().encodedSizeWithTag(4, value.offers)
              + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, CompilationScreenData value) throws IOException {
          if (value.id != null) ProtoAdapter.BYTES.encodeWithTag(writer, 1, value.id);
          if (value.index != null) ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.index);
          // All retailers are written before any offers. A stream that interleaved tags 3 and 4
          // comes back grouped by tag, with order kept within each list.
          Retailer.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.retailers);
          Offer.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.offers);
          writer.writeBytes(value.unknownFields());
        }

        @Override
        public CompilationScreenData decode(ProtoReader reader) throws IOException {
          CompilationScreenDataBuilder builder = new CompilationScreenDataBuilder();
          long token = reader.beginMessage();
          for (int tag; (tag = reader.nextTag()) != -1;) {
            switch (tag) {
              // A repeated tag 1 or tag 2 replaces the earlier id or index, while tags 3 and 4
              // append to their lists.
              case 1: builder.setId(ProtoAdapter.BYTES.decode(reader)); break;
              case 2: builder.setIndex(ProtoAdapter.UINT64.decode(reader)); break;
              case 3: builder.retailers.add(Retailer.ADAPTER.decode(reader)); break;
              case 4: builder.offers.add(Offer.ADAPTER.decode(reader)); break;
              default: {
                FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
              }
            }
          }
          reader.endMessage(token);
          return builder.build();
        }

        @Override
        public CompilationScreenData redact(CompilationScreenData value) {
          CompilationScreenDataBuilder builder = value.newBuilder();
          // Both lists are redacted element by element, id and index are kept, and unknown fields
          // are dropped.
          Internal.redactElements(builder.retailers, Retailer.ADAPTER);
          Internal.redactElements(builder.offers, Offer.ADAPTER);
          builder.clearUnknownFields();
          return builder.build();
        }
      }
    }

    /**
     * Offer screen payload with a single Offer under tag 1 and a single Retailer under tag 2, each
     * optional.
     */
    public static final class OfferScreenData extends AndroidMessage<OfferScreenData, OfferScreenData.OfferScreenDataBuilder> {
      public static final ProtoAdapter<OfferScreenData> ADAPTER = new OfferScreenDataAdapter();

      public static final Parcelable.Creator<OfferScreenData> CREATOR = AndroidMessage.newCreator(ADAPTER);

      private static final long serialVersionUID = 0L;

      @WireField(
          tag = 1,
          adapter = "com.zennolix.protobuf.ads.v2.Offer#ADAPTER"
      )
      public final Offer offer;

      @WireField(
          tag = 2,
          adapter = "com.zennolix.protobuf.ads.v2.Retailer#ADAPTER"
      )
      public final Retailer retailer;

      /**
       * There is no one-of rule here, so offer and retailer may both be set, both null, or either
       * one alone.
       */
      public OfferScreenData(Offer offer, Retailer retailer, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.offer = offer;
        this.retailer = retailer;
      }

      @Override
      public OfferScreenDataBuilder newBuilder() {
        OfferScreenDataBuilder builder = new OfferScreenDataBuilder();
        builder.offer = offer;
        builder.retailer = retailer;
        builder.addUnknownFields(unknownFields());
        return builder;
      }

      @Override
      public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof OfferScreenData)) return false;
        OfferScreenData o = (OfferScreenData) other;
        return unknownFields().equals(o.unknownFields())
            && Internal.equals(offer, o.offer)
            && Internal.equals(retailer, o.retailer);
      }

      @Override
      public int hashCode() {
        int result = hashCode;
        if (result == 0) {
          result = unknownFields().hashCode();
          result = result * 37 + (offer != null ? offer.hashCode() : 0);
          result = result * 37 + (retailer != null ? retailer.hashCode() : 0);
          hashCode = result;
        }
        return result;
      }

      @Override
      public String toString() {
        StringBuilder builder = new StringBuilder();
        if (offer != null) builder.append(", offer=").append(offer);
        if (retailer != null) builder.append(", retailer=").append(retailer);
        return builder.replace(0, 2, "OfferScreenData{").append('}').toString();
      }

      public static final class OfferScreenDataBuilder extends Message.Builder<OfferScreenData, OfferScreenDataBuilder> {
        public Offer offer;

        public Retailer retailer;

        public OfferScreenDataBuilder() {
        }

        public OfferScreenDataBuilder setOffer(Offer offer) {
          this.offer = offer;
          return this;
        }

        public OfferScreenDataBuilder setRetailer(Retailer retailer) {
          this.retailer = retailer;
          return this;
        }

        @Override
        public OfferScreenData build() {
          return new OfferScreenData(offer, retailer, super.buildUnknownFields());
        }
      }

      private static final class OfferScreenDataAdapter extends ProtoAdapter<OfferScreenData> {
        OfferScreenDataAdapter() {
          super(FieldEncoding.LENGTH_DELIMITED, OfferScreenData.class);
        }

        @Override
        public int encodedSize(OfferScreenData value) {
          // Nested messages are framed by a key and a length. Example: an Offer whose own encoding
          // is 200 bytes costs 1 + 2 + 200 = 203 bytes, because the length 200 needs a 2-byte
          // varint.
          return (value.offer != null ? Offer.ADAPTER.encodedSizeWithTag(1, value.offer) : 0)
              + (value.retailer != null ? Retailer.ADAPTER.encodedSizeWithTag(2, value.retailer) : 0)
              + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, OfferScreenData value) throws IOException {
          if (value.offer != null) Offer.ADAPTER.encodeWithTag(writer, 1, value.offer);
          if (value.retailer != null) Retailer.ADAPTER.encodeWithTag(writer, 2, value.retailer);
          writer.writeBytes(value.unknownFields());
        }

        @Override
        public OfferScreenData decode(ProtoReader reader) throws IOException {
          OfferScreenDataBuilder builder = new OfferScreenDataBuilder();
          long token = reader.beginMessage();
          for (int tag; (tag = reader.nextTag()) != -1;) {
            switch (tag) {
              // A later tag 1 drops the Offer read earlier instead of merging their fields; the
              // same holds for tag 2 and the retailer.
              case 1: builder.setOffer(Offer.ADAPTER.decode(reader)); break;
              case 2: builder.setRetailer(Retailer.ADAPTER.decode(reader)); break;
              default: {
                FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
              }
            }
          }
          reader.endMessage(token);
          return builder.build();
        }

        @Override
        public OfferScreenData redact(OfferScreenData value) {
          OfferScreenDataBuilder builder = value.newBuilder();
          // Each present nested message is redacted by its own adapter, and a null one stays null.
          if (builder.offer != null) builder.offer = Offer.ADAPTER.redact(builder.offer);
          if (builder.retailer != null) builder.retailer = Retailer.ADAPTER.redact(builder.retailer);
          builder.clearUnknownFields();
          return builder.build();
        }
      }
    }

    /**
     * The fields are public, so assigning them directly bypasses the one-of clearing that the
     * setters perform. build() then passes that raw combination to the constructor, which rejects
     * two or more payloads.
     */
    public static final class CurrentStateBuilder extends Message.Builder<CurrentState, CurrentState.CurrentStateBuilder> {
      public Screen screen;

      public ByteString localityId;

      public GenericStateData genericStateData;

      public MainScreenData mainScreenData;

      public CompilationScreenData compilationScreenData;

      public OfferScreenData offerScreenData;

      public CurrentStateBuilder() {
      }

      public CurrentStateBuilder setScreen(Screen screen) {
        this.screen = screen;
        return this;
      }

      public CurrentStateBuilder setLocalityId(ByteString localityId) {
        this.localityId = localityId;
        return this;
      }

      /**
       * Passing null still clears the other three payloads, leaving the builder with no payload at
       * all.
       */
      public CurrentStateBuilder setGenericStateData(GenericStateData genericStateData) {
        this.genericStateData = genericStateData;
        // Cleared by this oneof:
        this.mainScreenData = null;
        this.compilationScreenData = null;
        this.offerScreenData = null;
        return this;
      }

      /**
       * Главный экран
       */
      public CurrentStateBuilder setMainScreenData(MainScreenData mainScreenData) {
        // The last setter called decides which payload survives. For example, calling this after
        // setCompilationScreenData drops the compilation payload.
        this.mainScreenData = mainScreenData;
        // Cleared by this oneof:
        this.genericStateData = null;
        this.compilationScreenData = null;
        this.offerScreenData = null;
        return this;
      }

      /**
       * Экран компиляции
       */
      public CurrentStateBuilder setCompilationScreenData(CompilationScreenData compilationScreenData) {
        this.compilationScreenData = compilationScreenData;
        // Cleared by this oneof:
        this.genericStateData = null;
        this.mainScreenData = null;
        this.offerScreenData = null;
        return this;
      }

      /**
       * Экран оффера
       */
      public CurrentStateBuilder setOfferScreenData(OfferScreenData offerScreenData) {
        this.offerScreenData = offerScreenData;
        // Cleared by this oneof:
        this.genericStateData = null;
        this.mainScreenData = null;
        this.compilationScreenData = null;
        return this;
      }

      @Override
      public CurrentState build() {
        // Nothing ties screen to the payload. A screen of OFFER with mainScreenData, or with no
        // payload at all, builds without complaint.
        return new CurrentState(screen, localityId, genericStateData, mainScreenData, compilationScreenData, offerScreenData, super.buildUnknownFields());
      }
    }
  }

  /**
   * App version and build number as two optional strings under tags 1 and 2. Nothing here parses
   * them or checks them against each other.
   */
  public static final class BuildInfo extends AndroidMessage<BuildInfo, BuildInfo.BuildInfoBuilder> {
    public static final ProtoAdapter<BuildInfo> ADAPTER = new BuildInfoAdapter();

    public static final Parcelable.Creator<BuildInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String appVersion;

    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String buildNumber;

    public BuildInfo(String appVersion, String buildNumber, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.appVersion = appVersion;
      this.buildNumber = buildNumber;
    }

    @Override
    public BuildInfoBuilder newBuilder() {
      BuildInfoBuilder builder = new BuildInfoBuilder();
      builder.appVersion = appVersion;
      builder.buildNumber = buildNumber;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof BuildInfo)) return false;
      BuildInfo o = (BuildInfo) other;
      return unknownFields().equals(o.unknownFields())
          && Internal.equals(appVersion, o.appVersion)
          && Internal.equals(buildNumber, o.buildNumber);
    }

    @Override
    public int hashCode() {
      int result = hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + (appVersion != null ? appVersion.hashCode() : 0);
        result = result * 37 + (buildNumber != null ? buildNumber.hashCode() : 0);
        hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (appVersion != null) builder.append(", appVersion=").append(appVersion);
      if (buildNumber != null) builder.append(", buildNumber=").append(buildNumber);
      return builder.replace(0, 2, "BuildInfo{").append('}').toString();
    }

    public static final class BuildInfoBuilder extends Message.Builder<BuildInfo, BuildInfoBuilder> {
      public String appVersion;

      public String buildNumber;

      public BuildInfoBuilder() {
      }

      public BuildInfoBuilder setAppVersion(String appVersion) {
        this.appVersion = appVersion;
        return this;
      }

      public BuildInfoBuilder setBuildNumber(String buildNumber) {
        this.buildNumber = buildNumber;
        return this;
      }

      @Override
      public BuildInfo build() {
        return new BuildInfo(appVersion, buildNumber, super.buildUnknownFields());
      }
    }

    private static final class BuildInfoAdapter extends ProtoAdapter<BuildInfo> {
      BuildInfoAdapter() {
        super(FieldEncoding.LENGTH_DELIMITED, BuildInfo.class);
      }

      @Override
      public int encodedSize(BuildInfo value) {
        // Example: a 5-character ASCII version costs 1 key byte + 1 length byte + 5 = 7 bytes.
        // Non-ASCII characters take more than one byte each in UTF-8, so the size counts encoded
        // bytes, not chars.
        return (value.appVersion != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.appVersion) : 0)
            + (value.buildNumber != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.buildNumber) : 0)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, BuildInfo value) throws IOException {
        if (value.appVersion != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.appVersion);
        if (value.buildNumber != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.buildNumber);
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public BuildInfo decode(ProtoReader reader) throws IOException {
        BuildInfoBuilder builder = new BuildInfoBuilder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            case 1: builder.setAppVersion(ProtoAdapter.STRING.decode(reader)); break;
            case 2: builder.setBuildNumber(ProtoAdapter.STRING.decode(reader)); break;
            default: {
              FieldEncoding fieldEncoding = reader.peekFieldEncoding();
              builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
            }
          }
        }
        reader.endMessage(token);
        return builder.build();
      }

      @Override
      public BuildInfo redact(BuildInfo value) {
        // Neither string is redacted, so the result differs from the input only in losing its
        // unknown fields.
        BuildInfoBuilder builder = value.newBuilder();
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }

  /**
   * Holds a Platform enum plus four optional scalars, two strings, a float and an unsigned 64-bit
   * value, under tags 1 to 5.
   */
  public static final class EnvironmentInfo extends AndroidMessage<EnvironmentInfo, EnvironmentInfo.EnvironmentInfoBuilder> {
    public static final ProtoAdapter<EnvironmentInfo> ADAPTER = new EnvironmentInfoAdapter();

    public static final Parcelable.Creator<EnvironmentInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    /**
     * Like the other DEFAULT_ constants in this file, these three hold zero values. The decoder
     * does not substitute them, so absent tags read back as null.
     */
    public static final Platform DEFAULT_PLATFORM = Platform.UNKNOWN;

    public static final Float DEFAULT_SCALE_FACTOR = 0F;

    public static final Long DEFAULT_SCREEN_WIDTH = 0L;

    @WireField(
        tag = 1,
        adapter = "com.zennolix.protobuf.ads.v2.Client$EnvironmentInfo$Platform#ADAPTER"
    )
    public final Platform platform;

    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String osVersion;

    /**
     * Tag 3, a 4-byte little-endian IEEE float, so any present value costs 5 bytes with its key.
     * equals goes through Float.equals, under which NaN equals NaN and 0.0 differs from -0.0.
     */
    @WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#FLOAT"
    )
    public final Float scaleFactor;

    /**
     * Unsigned varint in a signed Long, as with the compilation index. Example: 1080 needs a
     * 2-byte varint, 3 bytes with its key.
     */
    @WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long screenWidth;

    @WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String userAgent;

    public EnvironmentInfo(Platform platform, String osVersion, Float scaleFactor, Long screenWidth,
        String userAgent, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.platform = platform;
      this.osVersion = osVersion;
      this.scaleFactor = scaleFactor;
      this.screenWidth = screenWidth;
      this.userAgent = userAgent;
    }

    @Override
    public EnvironmentInfoBuilder newBuilder() {
      EnvironmentInfoBuilder builder = new EnvironmentInfoBuilder();
      builder.platform = platform;
      builder.osVersion = osVersion;
      builder.scaleFactor = scaleFactor;
      builder.screenWidth = screenWidth;
      builder.userAgent = userAgent;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof EnvironmentInfo)) return false;
      EnvironmentInfo o = (EnvironmentInfo) other;
      return unknownFields().equals(o.unknownFields())
          && Internal.equals(platform, o.platform)
          && Internal.equals(osVersion, o.osVersion)
          && Internal.equals(scaleFactor, o.scaleFactor)
          && Internal.equals(screenWidth, o.screenWidth)
          && Internal.equals(userAgent, o.userAgent);
    }

    @Override
    public int hashCode() {
      int result = hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + (platform != null ? platform.hashCode() : 0);
        result = result * 37 + (osVersion != null ? osVersion.hashCode() : 0);
        result = result * 37 + (scaleFactor != null ? scaleFactor.hashCode() : 0);
        result = result * 37 + (screenWidth != null ? screenWidth.hashCode() : 0);
        result = result * 37 + (userAgent != null ? userAgent.hashCode() : 0);
        hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (platform != null) builder.append(", platform=").append(platform);
      if (osVersion != null) builder.append(", osVersion=").append(osVersion);
      if (scaleFactor != null) builder.append(", scaleFactor=").append(scaleFactor);
      if (screenWidth != null) builder.append(", screenWidth=").append(screenWidth);
      if (userAgent != null) builder.append(", userAgent=").append(userAgent);
      return builder.replace(0, 2, "EnvironmentInfo{").append('}').toString();
    }

    /**
     * Wire numbers 0 to 4. fromValue returns null for any other number, and the decoder then keeps
     * that number as an unknown varint under tag 1.
     */
    public enum Platform implements WireEnum {
      UNKNOWN(0),

      ANDROID(1),

      IOS(2),

      WINDOWS_PHONE(3),

      WEB(4);

      public static final ProtoAdapter<Platform> ADAPTER = ProtoAdapter.newEnumAdapter(Platform.class);

      private final int value;

      Platform(int value) {
        this.value = value;
      }

      @Override
      public int getValue() {
        return value;
      }

      public static Platform fromValue(int value) {
        switch (value) {
          case 0: return UNKNOWN;
          case 1: return ANDROID;
          case 2: return IOS;
          case 3: return WINDOWS_PHONE;
          case 4: return WEB;
          default: return null;
        }
      }
    }

    /**
     * The setters only assign and return the builder for chaining. Any combination, including all
     * fields null, builds successfully.
     */
    public static final class EnvironmentInfoBuilder extends Message.Builder<EnvironmentInfo, EnvironmentInfo.EnvironmentInfoBuilder> {
      public Platform platform;

      public String osVersion;

      public Float scaleFactor;

      public Long screenWidth;

      public String userAgent;

      public EnvironmentInfoBuilder() {
      }

      public EnvironmentInfoBuilder setPlatform(Platform platform) {
        this.platform = platform;
        return this;
      }

      public EnvironmentInfoBuilder setOsVersion(String osVersion) {
        this.osVersion = osVersion;
        return this;
      }

      public EnvironmentInfoBuilder setScaleFactor(Float scaleFactor) {
        this.scaleFactor = scaleFactor;
        return this;
      }

      public EnvironmentInfoBuilder setScreenWidth(Long screenWidth) {
        this.screenWidth = screenWidth;
        return this;
      }

      public EnvironmentInfoBuilder setUserAgent(String userAgent) {
        this.userAgent = userAgent;
        return this;
      }

      @Override
      public EnvironmentInfo build() {
        return new EnvironmentInfo(platform, osVersion, scaleFactor, screenWidth, userAgent, super.buildUnknownFields());
      }
    }

    private static final class EnvironmentInfoAdapter extends ProtoAdapter<EnvironmentInfo> {
      EnvironmentInfoAdapter() {
        super(FieldEncoding.LENGTH_DELIMITED, EnvironmentInfo.class);
      }

      @Override
      public int encodedSize(EnvironmentInfo value) {
        // Example: platform ANDROID costs 2 bytes, a scale factor 5 and a screen width of 1080 3,
        // for 10 bytes when the two strings are null and there are no unknown fields.
        return (value.platform != null ? Platform.ADAPTER.encodedSizeWithTag(1, value.platform) : 0)
            + (value.osVersion != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.osVersion) : 0)
            + (value.scaleFactor != null ? ProtoAdapter.FLOAT.encodedSizeWithTag(3, value.scaleFactor) : 0)
            + (value.screenWidth != null ? ProtoAdapter.UINT64.encodedSizeWithTag(4, value.screenWidth) : 0)
            + (value.userAgent != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.userAgent) : 0)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, EnvironmentInfo value) throws IOException {
        if (value.platform != null) Platform.ADAPTER.encodeWithTag(writer, 1, value.platform);
        if (value.osVersion != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.osVersion);
        if (value.scaleFactor != null) ProtoAdapter.FLOAT.encodeWithTag(writer, 3, value.scaleFactor);
        if (value.screenWidth != null) ProtoAdapter.UINT64.encodeWithTag(writer, 4, value.screenWidth);
        if (value.userAgent != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.userAgent);
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public EnvironmentInfo decode(ProtoReader reader) throws IOException {
        EnvironmentInfoBuilder builder = new EnvironmentInfoBuilder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            // This mirrors the screen handling in CurrentState. An unknown platform number, say 7,
            // is kept as an unknown tag 1 varint and platform stays unset, so the message still
            // decodes and re-encodes the 7.
            case 1: {
              try {
                builder.setPlatform(Platform.ADAPTER.decode(reader));
              } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
              }
              break;
            }
            case 2: builder.setOsVersion(ProtoAdapter.STRING.decode(reader)); break;
            case 3: builder.setScaleFactor(ProtoAdapter.FLOAT.decode(reader)); break;
            case 4: builder.setScreenWidth(ProtoAdapter.UINT64.decode(reader)); break;
            case 5: builder.setUserAgent(ProtoAdapter.STRING.decode(reader)); break;
            default: {
              FieldEncoding fieldEncoding = reader.peekFieldEncoding();
              builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
            }
          }
        }
        reader.endMessage(token);
        return builder.build();
      }

      @Override
      public EnvironmentInfo redact(EnvironmentInfo value) {
        // Every field, userAgent included, is kept as is; only the unknown fields are dropped.
        EnvironmentInfoBuilder builder = value.newBuilder();
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }

  /**
   * lat and lng as 4-byte floats and precision as an unsigned 32-bit varint under tags 1 to 3. No
   * range check is applied to any of them.
   */
  public static final class Position extends AndroidMessage<Position, Position.PositionBuilder> {
    public static final ProtoAdapter<Position> ADAPTER = new PositionAdapter();

    public static final Parcelable.Creator<Position> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    public static final Float DEFAULT_LAT = 0F;

    /**
     * Reuses DEFAULT_LAT, so both constants refer to the same boxed 0F object.
     */
    public static final Float DEFAULT_LNG = DEFAULT_LAT;

    public static final Integer DEFAULT_PRECISION = 0;

    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#FLOAT"
    )
    public final Float lat;

    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#FLOAT"
    )
    public final Float lng;

    /**
     * Unsigned 32-bit value in a signed Integer. Values above Integer.MAX_VALUE appear as negative
     * numbers, and -1 encodes as the 5-byte varint for 2^32 − 1.
     */
    @WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer precision;

    public Position(Float lat, Float lng, Integer precision, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.lat = lat;
      this.lng = lng;
      this.precision = precision;
    }

    @Override
    public PositionBuilder newBuilder() {
      PositionBuilder builder = new PositionBuilder();
      builder.lat = lat;
      builder.lng = lng;
      builder.precision = precision;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof Position)) return false;
      Position o = (Position) other;
      return unknownFields().equals(o.unknownFields())
          && Internal.equals(lat, o.lat)
          && Internal.equals(lng, o.lng)
          && Internal.equals(precision, o.precision);
    }

    @Override
    public int hashCode() {
      int result = hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + (lat != null ? lat.hashCode() : 0);
        result = result * 37 + (lng != null ? lng.hashCode() : 0);
        result = result * 37 + (precision != null ? precision.hashCode() : 0);
        hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (lat != null) builder.append(", lat=").append(lat);
      if (lng != null) builder.append(", lng=").append(lng);
      if (precision != null) builder.append(", precision=").append(precision);
      return builder.replace(0, 2, "Position{").append('}').toString();
    }

    public static final class PositionBuilder extends Message.Builder<Position, PositionBuilder> {
      public Float lat;

      public Float lng;

      public Integer precision;

      public PositionBuilder() {
      }

      public PositionBuilder setLat(Float lat) {
        this.lat = lat;
        return this;
      }

      public PositionBuilder setLng(Float lng) {
        this.lng = lng;
        return this;
      }

      public PositionBuilder setPrecision(Integer precision) {
        this.precision = precision;
        return this;
      }

      @Override
      public Position build() {
        return new Position(lat, lng, precision, super.buildUnknownFields());
      }
    }

    private static final class PositionAdapter extends ProtoAdapter<Position> {
      PositionAdapter() {
        super(FieldEncoding.LENGTH_DELIMITED, Position.class);
      }

      @Override
      public int encodedSize(Position value) {
        // Example: with lat and lng set and precision 300, the size is 5 + 5 + (1 key byte + 2
        // varint bytes) = 13 bytes, plus any unknown bytes.
        return (value.lat != null ? ProtoAdapter.FLOAT.encodedSizeWithTag(1, value.lat) : 0)
            + (value.lng != null ? ProtoAdapter.FLOAT.encodedSizeWithTag(2, value.lng) : 0)
            + (value.precision != null ? ProtoAdapter.UINT32.encodedSizeWithTag(3, value.precision) : 0)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, Position value) throws IOException {
        if (value.lat != null) ProtoAdapter.FLOAT.encodeWithTag(writer, 1, value.lat);
        if (value.lng != null) ProtoAdapter.FLOAT.encodeWithTag(writer, 2, value.lng);
        if (value.precision != null) ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.precision);
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public Position decode(ProtoReader reader) throws IOException {
        PositionBuilder builder = new PositionBuilder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            case 1: builder.setLat(ProtoAdapter.FLOAT.decode(reader)); break;
            case 2: builder.setLng(ProtoAdapter.FLOAT.decode(reader)); break;
            case 3: builder.setPrecision(ProtoAdapter.UINT32.decode(reader)); break;
            default: {
              FieldEncoding fieldEncoding = reader.peekFieldEncoding();
              builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
            }
          }
        }
        reader.endMessage(token);
        return builder.build();
      }

      @Override
      public Position redact(Position value) {
        // lat, lng and precision are all kept; redaction here only clears the unknown fields.
        PositionBuilder builder = value.newBuilder();
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }

  /**
   * A plain holder with chaining setters, and none of its five fields is required. build() on a
   * new builder yields an empty Client that encodes to zero bytes.
   */
  public static final class ClientBuilder extends Message.Builder<Client, Client.ClientBuilder> {
    public String time;

    public Position position;

    public EnvironmentInfo environmentInfo;

    public BuildInfo buildInfo;

    public CurrentState currentState;

    public ClientBuilder() {
    }

    public ClientBuilder setTime(String time) {
      this.time = time;
      return this;
    }

    public ClientBuilder setPosition(Position position) {
      this.position = position;
      return this;
    }

    public ClientBuilder setEnvironmentInfo(EnvironmentInfo environmentInfo) {
      this.environmentInfo = environmentInfo;
      return this;
    }

    public ClientBuilder setBuildInfo(BuildInfo buildInfo) {
      this.buildInfo = buildInfo;
      return this;
    }

    public ClientBuilder setCurrentState(CurrentState currentState) {
      this.currentState = currentState;
      return this;
    }

    @Override
    public Client build() {
      // super.buildUnknownFields() collects any bytes added through addUnknownField or carried
      // over by newBuilder, and they travel into the new message unchanged.
      return new Client(time, position, environmentInfo, buildInfo, currentState, super.buildUnknownFields());
    }
  }
}
