// Stands in for Bukkit's FileConfiguration: a YAML file's values over the plug-in's defaults.
package org.bukkit.configuration.file;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {

    private final FileConfigurationOptions options = new FileConfigurationOptions();
    private final Path file;
    private final Map<String, Object> values;
    private final Map<String, Object> defaults;

    public FileConfiguration(Path file, InputStream defaults) {
        this.file = file;
        this.defaults = new Yaml().load(defaults);
        try {
            Map<String, Object> own = Files.exists(file) ? new Yaml().load(Files.readString(file)) : null;
            values = own != null ? own : new LinkedHashMap<>();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public FileConfigurationOptions options() {
        return options;
    }

    public String getString(String path) {
        Object value = find(values, path);
        if (value == null) {
            value = find(defaults, path);
        }
        return value == null ? null : value.toString();
    }

    /**
     * Saving here takes no file and writes to the path given at construction, creating its
     * folders, where Bukkit's save needs the file as an argument.
     */
    public void save() {
        if (options.copyDefaults()) {
            copy(defaults, values);
        }
        DumperOptions style = new DumperOptions();
        style.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        try {
            Files.createDirectories(file.getParent());
            Files.writeString(file, new Yaml(style).dump(values));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static Object find(Object section, String path) {
        for (String key : path.split("\\.")) {
            section = section instanceof Map ? ((Map<?, ?>) section).get(key) : null;
        }
        return section;
    }

    @SuppressWarnings("unchecked")
    private static void copy(Map<String, Object> from, Map<String, Object> to) {
        for (Map.Entry<String, Object> entry : from.entrySet()) {
            Object own = to.putIfAbsent(entry.getKey(), entry.getValue());
            if (own instanceof Map && entry.getValue() instanceof Map) {
                copy((Map<String, Object>) entry.getValue(), (Map<String, Object>) own);
            }
        }
    }
}
