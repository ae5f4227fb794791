// Stand-in for the Bukkit API's plug-in base class. Only the server creates one, for the main class
// of each plug-in it loads, and hands it its setting through init.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public class JavaPlugin {
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private Server server;
	private PluginDescriptionFile description;
	private File configFile;
	private FileConfiguration config;
	private static boolean creating;

	public JavaPlugin() {
		if (!creating) {
			throw new IllegalStateException("Plugin already initialized");
		}
		creating = false;
	}

	public static JavaPlugin create(Class<?> main) throws ReflectiveOperationException {
		creating = true;
		try {
			return (JavaPlugin) main.getDeclaredConstructor().newInstance();
		} finally {
			creating = false;
		}
	}

	public void init(Server server, PluginDescriptionFile description, File dataFolder) {
		this.server = server;
		this.description = description;
		this.configFile = new File(dataFolder, "config.yml");
		for (String name : description.getCommands().keySet()) {
			commands.put(name, new PluginCommand(name));
		}
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}

	public void saveConfig() {
		getConfig().save(configFile);
	}

	// Reads config.yml again; what was not saved is dropped.
	public void reloadConfig() {
		config = FileConfiguration.load(configFile);
	}

	public Server getServer() {
		return server;
	}

	public PluginCommand getCommand(String name) {
		return commands.get(name);
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}
}
