package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * The stand-in's data: every *.json file of the data folder is read at start; each top-level key
 * names a table, a JSON array of flat records. What the app adds or edits is kept in memory.
 */
public class Store {

    private final Map<String, List<Map<String, String>>> tables = new HashMap<>();
    private final JsonObject settings = new JsonObject();

    public Store(Path dataDir) throws IOException {
        try (DirectoryStream<Path> files = Files.newDirectoryStream(dataDir, "*.json")) {
            for (Path file : files) {
                try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                    JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();
                    for (Map.Entry<String, JsonElement> entry : root.entrySet()) {
                        if (entry.getValue().isJsonArray()) {
                            tables.put(entry.getKey(), records(entry.getValue().getAsJsonArray()));
                        } else {
                            settings.add(entry.getKey(), entry.getValue());
                        }
                    }
                }
            }
        }
    }

    private static List<Map<String, String>> records(JsonArray array) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (JsonElement element : array) {
            Map<String, String> row = new HashMap<>();
            for (Map.Entry<String, JsonElement> field : element.getAsJsonObject().entrySet()) {
                JsonElement value = field.getValue();
                row.put(field.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
            }
            rows.add(row);
        }
        return rows;
    }

    /** The records of a table (live: adds and edits go straight into it). */
    public synchronized List<Map<String, String>> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    public synchronized List<Map<String, String>> select(String name, Predicate<Map<String, String>> filter) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> row : table(name)) {
            if (filter.test(row)) {
                rows.add(row);
            }
        }
        return rows;
    }

    public synchronized Map<String, String> first(String name, Predicate<Map<String, String>> filter) {
        List<Map<String, String>> rows = select(name, filter);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** A non-table value of the data files (an object or a string). */
    public synchronized JsonElement setting(String name) {
        return settings.get(name);
    }

    /** Changes one field of an object setting; returns the value it had. */
    public synchronized String setSettingField(String name, String field, String value) {
        JsonObject setting = settings.getAsJsonObject(name);
        String previous = setting.get(field).getAsString();
        setting.addProperty(field, value);
        return previous;
    }
}
