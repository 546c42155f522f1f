// Stand-in for Fabric Loader's start-up: reads fabric.mod.json from the class path and runs the mod's entrypoints.
package standin;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.minecraft.class_7923;

public final class Loader {
    private static final Map<String, List<Object>> ENTRYPOINTS = new LinkedHashMap<>();
    private static boolean booted;

    private Loader() { }

    /** Once per JVM: creates and runs the "main" entrypoints, then the "client" ones. */
    public static synchronized void boot() {
        if (booted) {
            return;
        }
        booted = true;
        class_7923.bootstrap();
        JsonObject entrypoints = readModJson().getAsJsonObject("entrypoints");
        for (Object entrypoint : create(entrypoints, "main")) {
            ((ModInitializer) entrypoint).onInitialize();
        }
        for (Object entrypoint : create(entrypoints, "client")) {
            ((ClientModInitializer) entrypoint).onInitializeClient();
        }
    }

    /** The instances created for an entrypoint kind ("main", "client"); empty before boot. */
    public static synchronized List<Object> entrypoints(String kind) {
        return Collections.unmodifiableList(ENTRYPOINTS.getOrDefault(kind, List.of()));
    }

    private static List<Object> create(JsonObject entrypoints, String kind) {
        List<Object> created = new ArrayList<>();
        if (entrypoints != null && entrypoints.has(kind)) {
            for (JsonElement entry : entrypoints.getAsJsonArray(kind)) {
                String className = entry.isJsonObject() ? entry.getAsJsonObject().get("value").getAsString() : entry.getAsString();
                try {
                    // Only a plain class name with a no-argument constructor works here; the
                    // object form's adapter key is ignored, and Fabric's default adapter also
                    // accepts Class::member references.
                    created.add(Class.forName(className).getDeclaredConstructor().newInstance());
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Cannot create " + kind + " entrypoint " + className, e);
                }
            }
        }
        ENTRYPOINTS.put(kind, created);
        return created;
    }

    private static JsonObject readModJson() {
        // Reads only the first fabric.mod.json on the class path, whereas Fabric Loader gathers
        // every mod's file.
        try (InputStream in = Loader.class.getClassLoader().getResourceAsStream("fabric.mod.json")) {
            if (in == null) {
                throw new IllegalStateException("fabric.mod.json is not on the class path");
            }
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(reader).getAsJsonObject();
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException("Cannot read fabric.mod.json", e);
        }
    }
}
