package com.uzmap.pkg.uzcore.uzmodule;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;

/**
 * Names to the module and refresh header classes that pages can use. The modules that the app
 * ships are declared in module.json, a list of {"name", "class"} objects.
 */
public final class ModuleRegistry {

    private static final String DECLARATION = "/module.json";

    private static ModuleRegistry instance;

    private final Map<String, Class<?>> types = new LinkedHashMap<>();

    private ModuleRegistry() {
    }

    public static synchronized ModuleRegistry get() {
        if (instance == null) {
            instance = new ModuleRegistry();
            instance.loadDeclaration();
        }
        return instance;
    }

    private void loadDeclaration() {
        try (InputStream in = ModuleRegistry.class.getResourceAsStream(DECLARATION)) {
            JSONArray modules = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            for (int i = 0; i < modules.length(); i++) {
                JSONObject module = modules.getJSONObject(i);
                register(module.getString("name"), Class.forName(module.getString("class")));
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot read " + DECLARATION, e);
        }
    }

    public synchronized void register(String name, Class<?> type) {
        types.put(name, type);
    }

    /**
     * The registered modules, by name, in the order they were registered.
     */
    @SuppressWarnings("unchecked")
    public synchronized Map<String, Class<? extends UZModule>> getModules() {
        Map<String, Class<? extends UZModule>> modules = new LinkedHashMap<>();
        for (Map.Entry<String, Class<?>> type : types.entrySet()) {
            if (UZModule.class.isAssignableFrom(type.getValue())) {
                modules.put(type.getKey(), (Class<? extends UZModule>) type.getValue());
            }
        }
        return modules;
    }

    /**
     * A new header of the class registered under id, or null when no header is.
     */
    public synchronized RefreshHeader getRefreshHeader(String id) {
        Class<?> type = types.get(id);
        if (type == null || !RefreshHeader.class.isAssignableFrom(type)) {
            return null;
        }
        try {
            return (RefreshHeader) type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create header " + id, e);
        }
    }
}
