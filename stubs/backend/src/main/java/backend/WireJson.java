package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.squareup.wire.Message;
import com.squareup.wire.WireEnum;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okio.ByteString;

/**
 * Builds the app's own Wire messages from the data folder's JSON: each key sets the builder field
 * of that name (a field named after a Java keyword carries a trailing "_", such as "default_").
 * Ids are UUID strings and go on the wire as their 16 bytes, as the app reads them back
 * (CartKeysKt.parseUuidOrNull); enums are given by constant name; nested objects and lists follow
 * the field's declared type. Keys that the message does not have fail loudly, so a slip in the
 * data folder shows at start.
 */
final class WireJson {
    private WireJson() {
    }

    @SuppressWarnings("unchecked")
    static <M extends Message<M, ?>> M build(Class<M> type, JsonObject json) {
        try {
            Class<?> builderClass = Class.forName(type.getName() + "$Builder", true, type.getClassLoader());
            Object builder = builderClass.getConstructor().newInstance();
            for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
                if (entry.getValue().isJsonNull()) continue;
                Field field = field(builderClass, entry.getKey());
                if (field == null) {
                    // keys that only the server reads (links between records) start with "_"
                    if (entry.getKey().startsWith("_")) continue;
                    throw new IllegalArgumentException(type.getSimpleName() + " has no field " + entry.getKey());
                }
                field.set(builder, value(field.getGenericType(), entry.getValue()));
            }
            return (M) builderClass.getMethod("build").invoke(builder);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot build " + type.getName(), e);
        }
    }

    private static Field field(Class<?> builderClass, String name) {
        for (String candidate : new String[] {name, name + "_"}) {
            try {
                return builderClass.getField(candidate);
            } catch (NoSuchFieldException ignored) {
                // try the next spelling
            }
        }
        return null;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object value(Type type, JsonElement json) {
        if (type instanceof ParameterizedType) {
            Type item = ((ParameterizedType) type).getActualTypeArguments()[0];
            List<Object> list = new ArrayList<>();
            for (JsonElement e : json.getAsJsonArray()) list.add(value(item, e));
            return list;
        }
        Class<?> c = (Class<?>) type;
        if (c == String.class) return json.getAsString();
        if (c == Long.class) return json.getAsLong();
        if (c == Integer.class) return json.getAsInt();
        if (c == Float.class) return json.getAsFloat();
        if (c == Double.class) return json.getAsDouble();
        if (c == Boolean.class) return json.getAsBoolean();
        if (c == ByteString.class) return uuid(json.getAsString());
        if (WireEnum.class.isAssignableFrom(c) && c.isEnum()) return Enum.valueOf((Class<Enum>) c, json.getAsString());
        if (Message.class.isAssignableFrom(c)) return build((Class<Message>) c, json.getAsJsonObject());
        throw new IllegalArgumentException("unsupported field type " + c.getName());
    }

    /** A UUID string (dashes or not) as its bytes; other text as its UTF-8 bytes. */
    static ByteString uuid(String id) {
        String hex = id.replace("-", "");
        if (hex.length() == 32 && hex.matches("[0-9a-fA-F]+")) return ByteString.decodeHex(hex.toLowerCase());
        return ByteString.encodeUtf8(id);
    }

    /**
     * The key the server compares ids under: a UUID in lower case without dashes. The app also sends an id as its 16
     * bytes in URL-safe base64 without padding (22 characters), which stands for the same UUID.
     */
    static String key(String id) {
        if (id != null && id.length() == 22 && ByteString.decodeBase64(id) != null) return ByteString.decodeBase64(id).hex();
        return id == null ? null : id.replace("-", "").toLowerCase();
    }

    static String key(ByteString id) {
        return id.hex();
    }
}
