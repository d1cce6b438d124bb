package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/**
 * The data folder, read once at start. Each JSON file is kept as parsed; the services look records
 * up in it and build their answers from them. Text values may hold "{{base}}", which stands for
 * this server's own address ("http://host:port") and is filled in when the answer is written.
 */
final class Data {
    final Path dir;

    Data(Path dir) {
        this.dir = dir;
        if (!Files.isDirectory(dir)) throw new IllegalArgumentException("no data folder " + dir.toAbsolutePath());
    }

    JsonElement read(String relative) {
        Path file = dir.resolve(relative);
        if (!Files.isRegularFile(file)) return null;
        try {
            return JsonParser.parseString(Files.readString(file, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    JsonObject object(String relative) {
        JsonElement e = read(relative);
        return e == null ? new JsonObject() : e.getAsJsonObject();
    }

    /** The array under name in the file, as a list of objects (empty when absent). */
    List<JsonObject> list(String relative, String name) {
        JsonObject root = object(relative);
        List<JsonObject> out = new ArrayList<>();
        JsonArray array = root.has(name) ? root.getAsJsonArray(name) : new JsonArray();
        for (JsonElement e : array) out.add(e.getAsJsonObject());
        return out;
    }

    byte[] bytes(String relative) {
        Path file = dir.resolve(relative).normalize();
        if (!file.startsWith(dir.normalize()) || !Files.isRegularFile(file)) return null;
        try {
            return Files.readAllBytes(file);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static String text(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static List<String> texts(JsonObject o, String name) {
        List<String> out = new ArrayList<>();
        JsonElement e = o.get(name);
        if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) out.add(x.getAsString());
        return out;
    }

    /** Fills in "{{base}}" in every text of a JSON tree. */
    static String withBase(JsonElement json, String base) {
        return json.toString().replace("{{base}}", base);
    }
}
