// Stand-in for the Bukkit API's plugin description: what a plug-in's plugin.yml says.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
	private final Map<String, Object> yaml;

	/**
	 * Unlike Bukkit, no check that name, main and version are present.
	 */
	public PluginDescriptionFile(InputStream stream) {
		yaml = new Yaml().load(stream);
	}

	public String getName() {
		return yaml.get("name").toString();
	}

	public String getMain() {
		return yaml.get("main").toString();
	}

	public String getVersion() {
		return yaml.get("version").toString();
	}

	@SuppressWarnings("unchecked")
	public Map<String, Object> getCommands() {
		return (Map<String, Object>) yaml.getOrDefault("commands", Map.of());
	}
}
