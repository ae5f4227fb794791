// Stand-in for a Minecraft server. No game runs: it creates the worlds, loads the plug-ins in
// plugins/, and turns each console line into a player joining, moving, placing a block or typing a
// command, or into a console command.
package stubs;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.GameMode;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class MinecraftServer {
	private final Logger log = Logger.getLogger("Minecraft");
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final Map<String, Player> players = new HashMap<>();
	private final PrintStream out;
	private final Server server;
	private final CommandSender console;

	public MinecraftServer(PrintStream out, String... worldNames) throws IOException {
		this.out = out;
		Properties properties = new Properties();
		if (new File("server.properties").exists()) {
			try (Reader reader = new FileReader("server.properties")) {
				properties.load(reader);
			}
		}
		List<World> worlds = new ArrayList<>();
		for (String name : worldNames) {
			worlds.add(new World(name));
		}
		server = new Server(worlds, Integer.parseInt(properties.getProperty("server-port", "25565")));
		console = new CommandSender() {
			public void sendMessage(String message) {
				out.println(message);
			}

			public boolean hasPermission(String node) {
				return true;
			}
		};
		log.setUseParentHandlers(false);
		for (Handler handler : log.getHandlers()) {
			log.removeHandler(handler);
		}
		log.addHandler(new Handler() {
			public void publish(LogRecord record) {
				out.println("[" + record.getLevel() + "] " + record.getMessage());
			}

			public void flush() {
			}

			public void close() {
			}
		});
	}

	// Loads a plug-in jar (or a folder of its classes): reads its plugin.yml, creates its main class
	// and enables it.
	public void loadPlugin(File file) throws IOException, ReflectiveOperationException {
		URLClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, getClass().getClassLoader());
		PluginDescriptionFile description;
		try (InputStream stream = loader.findResource("plugin.yml").openStream()) {
			description = new PluginDescriptionFile(stream);
		}
		JavaPlugin plugin = JavaPlugin.create(loader.loadClass(description.getMain()));
		plugin.init(server, description, new File("plugins", description.getName()));
		plugins.add(plugin);
		plugin.onEnable();
	}

	// Carries out one console line; false once the server has stopped.
	public boolean execute(String line) {
		String[] words = line.trim().split(" +");
		switch (words[0]) {
			case "join":
				Player joining = player(words[1]);
				joining.join(world(words[2]), words.length > 3 ? GameMode.valueOf(words[3].toUpperCase()) : null);
				out.println(words[1] + " joined " + words[2] + " in " + joining.getGameMode());
				server.getPluginManager().callEvent(new PlayerJoinEvent(joining));
				break;
			case "move":
				server.getPluginManager().callEvent(new PlayerMoveEvent(player(words[1])));
				break;
			case "place":
				BlockPlaceEvent event = new BlockPlaceEvent(player(words[1]));
				server.getPluginManager().callEvent(event);
				out.println(event.isCancelled() ? "Block placement cancelled" : "Block placed");
				break;
			case "op":
				player(words[1]).setOp(true);
				out.println("Made " + words[1] + " a server operator");
				break;
			case "gamemode":
				player(words[2]).setGameMode(GameMode.valueOf(words[1].toUpperCase()));
				break;
			case "perm":
				player(words[1]).addPermission(words[2]);
				break;
			case "as":
				dispatch(player(words[1]), Arrays.copyOfRange(words, 2, words.length));
				break;
			case "stop":
				// Plug-ins are disabled here in the order they were loaded, unlike Bukkit, which
				// disables them in reverse order.
				for (JavaPlugin plugin : plugins) {
					plugin.onDisable();
				}
				return false;
			default:
				dispatch(console, words);
		}
		return true;
	}

	private Player player(String name) {
		return players.computeIfAbsent(name, key -> new Player(key, out));
	}

	private World world(String name) {
		return server.getWorlds().stream().filter(world -> world.getName().equals(name)).findFirst().orElseThrow();
	}

	private void dispatch(CommandSender sender, String[] words) {
		for (JavaPlugin plugin : plugins) {
			// Only the exact declared name matches here, unlike Bukkit, which also accepts a
			// command's aliases and ignores the case of the label.
			PluginCommand command = plugin.getCommand(words[0]);
			if (command != null) {
				// The executor's result is ignored here, unlike Bukkit, which sends the command's
				// usage message when the executor returns false.
				command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
				return;
			}
		}
		sender.sendMessage("Unknown command");
	}

	// Arguments: the worlds to create (default: world). Runs in the server's folder.
	public static void main(String[] args) throws Exception {
		MinecraftServer minecraft = new MinecraftServer(System.out, args.length > 0 ? args : new String[] {"world"});
		File[] jars = new File("plugins").listFiles((folder, name) -> name.endsWith(".jar"));
		for (File jar : jars == null ? new File[0] : jars) {
			minecraft.loadPlugin(jar);
		}
		BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
		boolean running = true;
		while (running) {
			String line = input.readLine();
			try {
				running = minecraft.execute(line == null ? "stop" : line);
			} catch (RuntimeException e) {
				System.out.println("Error: " + e);
			}
		}
	}
}
