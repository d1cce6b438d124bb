/*
 * A protocol buffer nano message that holds a batch of events along with a timestamp, session id,
 * app version and sequence number; each event is a nested Event2 message. In each class,
 * computeSerializedSize, writeTo and mergeFrom handle the same field numbers, so a change to one
 * field must be made in all three. Null fields are left out of the output. Unknown tags are kept
 * in the base class's unknown-field storage and written back after the known fields.
 */
package app.network;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class EventBatch extends ExtendableMessageNano {
    /**
     * Shared zero-length array returned by emptyArray; an empty array can be shared by all
     * callers.
     */
    private static volatile EventBatch[] cachedInstances = null;

    public Long timestampMs = null;
    public Long sessionId = null;
    /**
     * Starts as the shared empty array rather than null, so mergeFrom can always copy from it when
     * appending.
     */
    public Event2[] events = Event2.emptyArray();
    public String appVersion = null;
    public Long sequence = null;

    public EventBatch() {
        // All fields start unset, so a new message writes no bytes of its own.
        reset();
    }

    public static EventBatch[] emptyArray() {
        // Double-checked lazy init; the volatile field makes the array visible to other threads
        // once it is published.
        if (cachedInstances == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (cachedInstances == null) {
                    cachedInstances = new EventBatch[0];
                }
            }
        }
        return cachedInstances;
    }

    public EventBatch reset() {
        timestampMs = null;
        sessionId = null;
        events = Event2.emptyArray();
        appVersion = null;
        sequence = null;
        unknownFieldData = null;
        // -1 marks the cached serialized size as not yet computed.
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        // Starts from the base class size, which covers the stored unknown fields.
        int size = super.computeSerializedSize();

        if (timestampMs != null) {
            // A fixed64 value always takes 8 bytes plus its tag, whatever its value.
            size += CodedOutputByteBufferNano.computeFixed64Size(1, timestampMs);
        }

        if (sessionId != null) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, sessionId);
        }

        if (events != null && events.length > 0) {
            for (int i = 0; i < events.length; i++) {
                Event2 element = events[i];
                // Null elements are skipped here just as in writeTo, so the computed size matches
                // the bytes written.
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                }
            }
        }

        if (appVersion != null) {
            // Field 1000 needs a two-byte tag, while fields 1 to 15 fit in one byte.
            size += CodedOutputByteBufferNano.computeStringSize(1000, appVersion);
        }

        if (sequence != null) {
            size += CodedOutputByteBufferNano.computeInt64Size(1001, sequence);
        }

        return size;
    }

    @Override
    public EventBatch mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Each tag packs the field number and wire type as field << 3 | type; 0 means the end
            // of input.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default:
                    // Unknown tags are stored for re-serialization; a false return ends this
                    // message.
                    if (!super.storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                // Tag 9 is field 1 with wire type 1 (fixed64): 1 << 3 | 1.
                case 9:
                    timestampMs = input.readFixed64();
                    break;
                // Tag 16 is field 2 as a varint: 2 << 3 | 0.
                case 16:
                    sessionId = input.readInt64();
                    break;
                case 26:
                    // Counts the run of back-to-back tag-26 records starting here, so the array
                    // grows only once; for example, 2 existing events and 3 incoming ones give a
                    // 5-element array.
                    int repeatedCount = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                    int oldLength = events == null ? 0 : events.length;
                    Event2[] expanded = new Event2[oldLength + repeatedCount];
                    if (oldLength != 0) {
                        System.arraycopy(events, 0, expanded, 0, oldLength);
                    }
                    int index = oldLength;
                    // After each element except the last, the next tag is read, and the counted
                    // run makes sure it is 26; after the last element the outer loop reads the
                    // next tag.
                    for (; index < expanded.length - 1; index++) {
                        expanded[index] = new Event2();
                        input.readMessage(expanded[index]);
                        input.readTag();
                    }
                    expanded[index] = new Event2();
                    input.readMessage(expanded[index]);
                    events = expanded;
                    break;
                // 8002 is field 1000, length-delimited: 1000 << 3 | 2.
                case 8002:
                    appVersion = input.readString();
                    break;
                // 8008 is field 1001 as a varint: 1001 << 3.
                case 8008:
                    sequence = input.readInt64();
                    break;
            }
        }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Fields are written in field-number order, and unknown fields kept from parsing follow at
        // the end through super.
        if (timestampMs != null) {
            output.writeFixed64(1, timestampMs);
        }

        if (sessionId != null) {
            output.writeInt64(2, sessionId);
        }

        if (events != null && events.length > 0) {
            for (int i = 0; i < events.length; i++) {
                Event2 element = events[i];
                if (element != null) {
                    output.writeMessage(3, element);
                }
            }
        }

        if (appVersion != null) {
            output.writeString(1000, appVersion);
        }

        if (sequence != null) {
            output.writeInt64(1001, sequence);
        }

        super.writeTo(output);
    }

    /**
     * One event, with time, duration, type and value, all optional and encoded as varints in
     * fields 1 to 4.
     */
    public static final class Event2 extends ExtendableMessageNano {
        private static volatile Event2[] emptyCache = null;

        public Long time = null;
        public Long durationMs = null;
        public Integer type = null;
        public Long value = null;

        public Event2() {
            reset();
        }

        public static Event2[] emptyArray() {
            if (emptyCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyCache == null) {
                        emptyCache = new Event2[0];
                    }
                }
            }
            return emptyCache;
        }

        public Event2 reset() {
            time = null;
            durationMs = null;
            type = null;
            value = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();

            if (time != null) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, time);
            }

            if (durationMs != null) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, durationMs);
            }

            if (type != null) {
                // A negative int32 is sign-extended and still takes ten bytes as a varint.
                size += CodedOutputByteBufferNano.computeInt32Size(3, type);
            }

            if (value != null) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, value);
            }

            return size;
        }

        @Override
        public Event2 mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                // Tags 8, 16, 24 and 32 are fields 1 to 4 with the varint wire type (field << 3).
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        if (!super.storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    case 8:
                        time = input.readInt64();
                        break;
                    case 16:
                        durationMs = input.readInt64();
                        break;
                    case 24:
                        type = input.readInt32();
                        break;
                    case 32:
                        value = input.readInt64();
                        break;
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (time != null) {
                output.writeInt64(1, time);
            }

            if (durationMs != null) {
                output.writeInt64(2, durationMs);
            }

            if (type != null) {
                output.writeInt32(3, type);
            }

            if (value != null) {
                output.writeInt64(4, value);
            }

            // As in the outer message, unknown fields are appended after the known ones.
            super.writeTo(output);
        }
    }
}
