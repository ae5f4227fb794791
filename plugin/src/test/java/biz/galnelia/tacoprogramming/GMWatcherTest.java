/*
 * Tests the GamemodeWatcher plug-in end to end. start builds a fresh stubs.MinecraftServer with
 * the named worlds and enables the compiled plug-in. run feeds that server console lines such as
 * join, move, place, perm and gmwreload. Each test then checks the text that the server log, the
 * players and the console print into one shared buffer. The snooper tests point the JVM-wide HTTP
 * proxy at a local listener, so the plug-in's report lands there, and clearProxy removes that
 * setting after every test.
 */
package biz.galnelia.tacoprogramming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import stubs.MinecraftServer;
import stubs.TacoInfoServer;

/**
 * Starts the stand-in server in target/server on the plug-in's build output, as a server loads
 * GamemodeWatcher.jar, and drives it with console lines.
 */
public class GMWatcherTest {
	/**
	 * Relative to the working directory, as is the data folder JavaPlugin.init gets
	 * (plugins/<plugin name>), so this is the very file the plug-in reads and saves.
	 */
	private static final Path CONFIG = Path.of("plugins/GamemodeWatcher/config.yml");
	private static final String TOLD = "[to steve] \u00a7bYour gamemode has been set to the server's default gamemode";

	/**
	 * Shared by the server's log handler, every player and the console; start and run reset it, so
	 * each returns only its own step's output.
	 */
	private final ByteArrayOutputStream output = new ByteArrayOutputStream();
	/**
	 * Replaced on every start; run and the stop test drive the latest one.
	 */
	private MinecraftServer server;

	@Before
	public void clearServerFolder() throws Exception {
		// Each test begins as a first start: with no config the plug-in must write its defaults,
		// and with no server.properties the port falls back to 25565.
		Files.deleteIfExists(CONFIG);
		Files.deleteIfExists(Path.of("server.properties"));
	}

	@After
	public void clearProxy() {
		// System properties are JVM-wide, so a snooper test's proxy would otherwise reach every
		// later test.
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	private void writeConfig(String yaml) throws Exception {
		// A test may write the config before any start has made the plug-in's folder.
		Files.createDirectories(CONFIG.getParent());
		Files.writeString(CONFIG, yaml);
	}

	private String start(String... worlds) throws Exception {
		output.reset();
		// Autoflush, so each println is in the buffer before output.toString() reads it.
		server = new MinecraftServer(new PrintStream(output, true), worlds);
		// Relative to the server folder, this names the plug-in's compiled classes folder;
		// loadPlugin takes a folder as well as a jar.
		server.loadPlugin(new File("../classes"));
		return output.toString();
	}

	/**
	 * Unlike MinecraftServer.main, nothing catches here, so an exception from a line fails the
	 * test.
	 */
	private String run(String... lines) {
		output.reset();
		for (String line : lines) {
			server.execute(line);
		}
		return output.toString();
	}

	/**
	 * All three listener checks on, and only "world" forced to the given mode, written exactly as
	 * passed; joinSwitchesPlayerToForcedMode passes "Creative" and still expects CREATIVE.
	 */
	private static String forcing(String mode) {
		return "Listeners:\n  Login-Check: true\n  Player-Movement-Check: true\n  Block-Placing-Check: true\n"
				+ "Worlds:\n  world:\n    Force-Gamemode: true\n    Gamemode-To-Force: " + mode + "\n";
	}

	@Test
	public void firstStartWritesDefaultsAndLaterStartKeepsEdits() throws Exception {
		// The config was deleted, so this start must write defaults: every check on and each
		// created world forced to survival.
		assertTrue(start("world", "nether").contains("[GamemodeWatcher] Enabled Successfully"));
		FileConfiguration config = FileConfiguration.load(CONFIG.toFile());
		for (String check : new String[] {"Login-Check", "Player-Movement-Check", "Block-Placing-Check"}) {
			assertTrue(config.getBoolean("Listeners." + check));
		}
		for (String world : new String[] {"world", "nether"}) {
			assertTrue(config.getBoolean("Worlds." + world + ".Force-Gamemode"));
			assertEquals("survival", config.getString("Worlds." + world + ".Gamemode-To-Force"));
		}

		// The edit drops two checks and world's Force-Gamemode, and the next start creates "end"
		// instead of "nether".
		writeConfig("Listeners:\n  Login-Check: false\nWorlds:\n  world:\n    Gamemode-To-Force: creative\n");
		start("world", "end");
		config = FileConfiguration.load(CONFIG.toFile());
		assertFalse(config.getBoolean("Listeners.Login-Check"));
		// A listener key left out is not written back, although the missing world keys checked
		// below are.
		assertFalse(config.contains("Listeners.Block-Placing-Check"));
		assertEquals("creative", config.getString("Worlds.world.Gamemode-To-Force"));
		assertTrue(config.getBoolean("Worlds.world.Force-Gamemode"));
		assertEquals("survival", config.getString("Worlds.end.Gamemode-To-Force"));
	}

	@Test
	public void joinSwitchesPlayerToForcedMode() throws Exception {
		writeConfig(forcing("Creative"));
		start("world");
		// The saved mode survival differs from the forced creative, so the join check switches
		// steve and tells him.
		String out = run("join steve world survival");
		assertTrue(out.contains("Set steve's game mode to CREATIVE"));
		assertTrue(out.contains(TOLD));
	}

	@Test
	public void moveSwitchesPlayerToForcedModeAndLogsIt() throws Exception {
		writeConfig(forcing("adventure"));
		start("world");
		// Joining already in adventure changes nothing; the console gamemode command then puts
		// steve out of line for the move check.
		run("join steve world adventure", "gamemode survival steve");
		String out = run("move steve");
		assertTrue(out.contains("Set steve's game mode to ADVENTURE"));
		assertTrue(out.contains(TOLD));
		assertTrue(out.contains("[GamemodeWatcher] Changed steve gamemode to default"));
		// A second move finds the mode already right, and the plug-in prints nothing.
		assertEquals("", run("move steve"));
	}

	@Test
	public void placingInWrongModeIsCancelledAndSwitches() throws Exception {
		// No config is written, so the defaults force "world" to survival.
		start("world");
		// A join without a mode keeps the stub Player's starting SURVIVAL.
		run("join steve world", "gamemode creative steve");
		String out = run("place steve");
		assertTrue(out.contains("Block placement cancelled"));
		assertTrue(out.contains("Set steve's game mode to SURVIVAL"));
		assertTrue(out.contains(TOLD));
		// After the switch the mode matches, so the next placement goes through.
		assertEquals("Block placed\n", run("place steve"));
	}

	@Test
	public void checksLeaveExemptPlayersAlone() throws Exception {
		start("world", "free", "odd", "blank");
		// A start fills in a missing mode, so "blank" loses its own only through a reload.
		writeConfig(forcing("survival") + "  free:\n    Force-Gamemode: false\n    Gamemode-To-Force: survival\n"
				+ "  odd:\n    Force-Gamemode: true\n    Gamemode-To-Force: spectator\n  blank:\n    Force-Gamemode: true\n");
		// The stub Player matches nodes literally or passes operators, so wild is exempt only if
		// the plug-in asks for gmwatcher.bypass.* itself; other's node names the world "free", not
		// the world it joins.
		run("gmwreload", "op opal", "perm wild gmwatcher.bypass.*", "perm local gmwatcher.bypass.world",
				"perm other gmwatcher.bypass.free");
		// Each player pairs with one reason to be left alone: "free" is not forced, "odd" names
		// spectator, "blank" names no mode, opal is an operator, and wild and local hold bypass
		// nodes.
		String[][] exempt = {{"alex", "free"}, {"bea", "odd"}, {"cara", "blank"}, {"opal", "world"}, {"wild", "world"},
				{"local", "world"}};
		for (String[] player : exempt) {
			// Joining in creative, then moving and placing, runs all three checks, and none may
			// switch the player or cancel the block.
			String out = run("join " + player[0] + " " + player[1] + " creative", "move " + player[0], "place " + player[0]);
			assertFalse(player[0], out.contains("game mode to"));
			assertTrue(player[0], out.contains("Block placed"));
		}
		// A bypass for another world does not count.
		assertTrue(run("join other world creative").contains("Set other's game mode to SURVIVAL"));

		// Flips all three "Check: true" to false while "world" stays forced to survival.
		writeConfig(forcing("survival").replace("Check: true", "Check: false"));
		run("gmwreload");
		// With every check off, dave keeps creative through join, move and place.
		String out = run("join dave world creative", "move dave", "place dave");
		assertFalse(out.contains("game mode to"));
		assertTrue(out.contains("Block placed"));
	}

	@Test
	public void consoleReloadReadsEditedConfig() throws Exception {
		start("world");
		writeConfig(forcing("creative"));
		// The console reply carries the [GMWatcher] prefix, not [GamemodeWatcher].
		assertTrue(run("gmwreload").contains("[GMWatcher] Config has been reloaded"));
		// The reloaded mode applies to the next join without a restart.
		assertTrue(run("join steve world survival").contains("Set steve's game mode to CREATIVE"));
	}

	@Test
	public void playerReloadNeedsPermission() throws Exception {
		start("world");
		// No config is written, so both join in survival, which already matches the defaults.
		run("join steve world", "join alex world");
		writeConfig(forcing("creative"));
		// alex has neither gmwatcher.reload nor operator status, so the stub Player refuses him.
		String out = run("as alex gmwreload");
		assertTrue(out.contains("[to alex] \u00a74You don't have the required permissions to run this command"));
		// The refused reload kept the old config, so steve is not switched although the file now
		// says creative.
		assertFalse(run("move steve").contains("game mode to"));

		run("perm steve gmwatcher.reload");
		out = run("as steve gmwreload");
		assertTrue(out.contains("[to steve] \u00a7bGamemodeWatcher's config has been reloaded sucessfully"));
		assertTrue(out.contains("Config has been reloaded by steve"));
		// The reload that steve ran loaded creative, so his next move switches him.
		assertTrue(run("move steve").contains("Set steve's game mode to CREATIVE"));
	}

	@Test
	public void stopDisablesPlugin() throws Exception {
		start("world");
		// execute returns false for stop; output still holds start's text as well, since run is
		// not used here.
		assertFalse(server.execute("stop"));
		assertTrue(output.toString().contains("[GamemodeWatcher] Disabled"));
	}

	@Test
	public void snooperReportsOnlyWhenEnabled() throws Exception {
		ByteArrayOutputStream received = new ByteArrayOutputStream();
		// Port 0 lets the system pick a free port; received gets one "Report:" line per report.
		HttpServer tacoInfo = TacoInfoServer.start(0, new PrintStream(received, true));
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", Integer.toString(tacoInfo.getAddress().getPort()));
		try {
			// No Settings key is written on a first start here, so the snooper stays off and
			// nothing reaches the listener.
			assertTrue(start("world").contains("Snooper disabled, skipping.. :("));
			assertEquals("", received.toString());

			// Read by the next server at construction; the report must carry this port.
			Files.writeString(Path.of("server.properties"), "server-port=25570\n");
			// Appended to the config the first start wrote, so every other default stays.
			Files.writeString(CONFIG, Files.readString(CONFIG) + "Settings:\n  Snooper-Enabled: true\n");
			// Read from plugin.yml on the test classpath, so the expected query follows the built
			// version.
			String version = new PluginDescriptionFile(getClass().getResourceAsStream("/plugin.yml")).getVersion();
			String out = start("world");
			assertTrue(out.contains("# Now sending information to the TacoInfo server #"));
			assertTrue(received.toString().contains("qtversion=" + version + "&port=25570&name=gamemodewatcher"));
			// The listener joins its two messages with "//", and the plug-in prints each one with
			// this prefix.
			assertTrue(out.contains("[TacoInfo server says] Received qtversion=" + version + ", port=25570, name=gamemodewatcher"));
			// The listener was started fresh for this test, so the count is 1.
			assertTrue(out.contains("[TacoInfo server says] 1 report(s) so far for gamemodewatcher"));
			assertTrue(out.contains("Enabled Successfully"));
			assertTrue(run("gmwreload").contains("Config has been reloaded"));
		} finally {
			// Delay 0 frees the port at once.
			tacoInfo.stop(0);
		}
	}

	/**
	 * Bounds the unanswered report below: the plug-in must give up on its own within 30 seconds.
	 */
	@Test(timeout = 30000)
	public void snooperErrorStillEnables() throws Exception {
		int unusedPort;
		// Closing the socket right away leaves a loopback port that nothing listens on, so the
		// report's connection is refused.
		try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			unusedPort = socket.getLocalPort();
		}
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", Integer.toString(unusedPort));
		writeConfig("Settings:\n  Snooper-Enabled: true\n");
		String out = start("world");
		assertTrue(out.contains("[TacoInfo] Error sending information to the TacoInfo server"));
		assertTrue(out.contains("Enabled Successfully"));

		// An info server that never answers, then one that answers with an empty body
		try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			// The socket's backlog accepts the connection, but nothing ever reads or answers it.
			System.setProperty("http.proxyPort", Integer.toString(silent.getLocalPort()));
			out = start("world");
		}
		assertTrue(out.contains("[TacoInfo] Error sending information to the TacoInfo server"));
		HttpServer empty = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		empty.createContext("/", exchange -> {
			// Length -1 sends the headers with no body at all.
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		empty.start();
		System.setProperty("http.proxyPort", Integer.toString(empty.getAddress().getPort()));
		try {
			out = start("world");
		} finally {
			empty.stop(0);
		}
		// An empty answer gives nothing to print.
		assertFalse(out.contains("[TacoInfo server says]"));
		// After a failed report the plug-in is still enabled and serves commands.
		assertTrue(run("gmwreload").contains("Config has been reloaded"));
	}
}
