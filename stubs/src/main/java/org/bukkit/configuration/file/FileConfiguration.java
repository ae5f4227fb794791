// Stand-in for the Bukkit API's YAML configuration: dotted paths into nested maps, read and
// written with SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private final Map<String, Object> root;
	private final Map<String, Object> defaults = new LinkedHashMap<>();
	private boolean copyDefaults;

	private FileConfiguration(Map<String, Object> root) {
		this.root = root == null ? new LinkedHashMap<>() : root;
	}

	public static FileConfiguration load(File file) {
		if (!file.exists()) {
			return new FileConfiguration(null);
		}
		try (Reader reader = new FileReader(file, StandardCharsets.UTF_8)) {
			return new FileConfiguration(new Yaml().load(reader));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	// Writes the file, with the defaults copied in where a value is missing once options().copyDefaults(true).
	public void save(File file) {
		if (copyDefaults) {
			defaults.forEach((path, value) -> {
				if (find(path) == null) {
					set(path, value);
				}
			});
		}
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		file.getParentFile().mkdirs();
		try (Writer writer = new FileWriter(file, StandardCharsets.UTF_8)) {
			new Yaml(options).dump(root, writer);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private Object find(String path) {
		Object value = root;
		for (String key : path.split("\\.")) {
			value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
		}
		return value;
	}

	// A value that is missing is read from the defaults.
	private Object get(String path) {
		Object value = find(path);
		return value != null ? value : defaults.get(path);
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public boolean contains(String path) {
		return get(path) != null;
	}

	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		String[] keys = path.split("\\.");
		Map<String, Object> section = root;
		for (int i = 0; i < keys.length - 1; i++) {
			section = (Map<String, Object>) section.computeIfAbsent(keys[i], key -> new LinkedHashMap<String, Object>());
		}
		// A null value stays here as a key that holds null, unlike Bukkit, where setting a path to
		// null removes it.
		section.put(keys[keys.length - 1], value);
	}

	public void addDefault(String path, Object value) {
		defaults.put(path, value);
	}

	public Options options() {
		return new Options();
	}

	public class Options {
		public Options copyDefaults(boolean value) {
			copyDefaults = value;
			return this;
		}
	}
}
