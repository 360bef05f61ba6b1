// Stand-in for Bukkit's FileConfiguration: a configuration with defaults that is saved to a file.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;

public abstract class FileConfiguration extends ConfigurationSection {

	private final Map<String, Object> defaultValues = new LinkedHashMap<>();
	private final ConfigurationSection defaults = new ConfigurationSection(defaultValues);
	private boolean copyDefaults;

	protected FileConfiguration() {
		super(new LinkedHashMap<>());
	}

	/** A missing key reads its default. */
	@Override
	public Object get(String path) {
		Object value = super.get(path);
		return value != null ? value : defaults.get(path);
	}

	public void addDefault(String path, Object value) {
		defaults.set(path, value);
	}

	public Options options() {
		return new Options();
	}

	/** Writes the file, creating its folders; with copyDefaults the missing defaults are written too. */
	public void save(File file) throws IOException {
		if (copyDefaults) copyMissing(defaultValues, map);
		file.getAbsoluteFile().getParentFile().mkdirs();
		Files.writeString(file.toPath(), saveToString());
	}

	protected abstract String saveToString();

	@SuppressWarnings("unchecked")
	private static void copyMissing(Map<String, Object> from, Map<String, Object> to) {
		from.forEach((key, value) -> {
			if (!(value instanceof Map)) to.putIfAbsent(key, value);
			else if (to.computeIfAbsent(key, k -> new LinkedHashMap<String, Object>()) instanceof Map<?, ?> section)
				copyMissing((Map<String, Object>) value, (Map<String, Object>) section);
		});
	}

	public class Options {

		public Options copyDefaults(boolean value) {
			copyDefaults = value;
			return this;
		}

	}

}
