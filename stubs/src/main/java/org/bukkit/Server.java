// Stand-in for the Bukkit API's server, as stubs.MinecraftServer sets it up.
package org.bukkit;

import java.util.List;

import org.bukkit.plugin.PluginManager;

public class Server {
	private final PluginManager pluginManager = new PluginManager();
	private final List<World> worlds;
	private final int port;

	public Server(List<World> worlds, int port) {
		this.worlds = worlds;
		this.port = port;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public List<World> getWorlds() {
		return worlds;
	}

	public int getPort() {
		return port;
	}
}
