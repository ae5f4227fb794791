// Stand-in for the Bukkit API's player: what the server keeps of them, and what they are told.
package org.bukkit.entity;

import java.io.PrintStream;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.GameMode;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
	private final String name;
	private final PrintStream out;
	private final Set<String> permissions = new HashSet<>();
	private boolean op;
	private World world;
	private GameMode gameMode = GameMode.SURVIVAL;

	public Player(String name, PrintStream out) {
		this.name = name;
		this.out = out;
	}

	// Connects into a world in the mode of the player's saved data, kept when savedMode is null.
	public void join(World world, GameMode savedMode) {
		this.world = world;
		if (savedMode != null) {
			gameMode = savedMode;
		}
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	public void addPermission(String node) {
		permissions.add(node);
	}

	public boolean isOp() {
		return op;
	}

	// A node nobody declares is granted to operators only.
	public boolean hasPermission(String node) {
		return permissions.contains(node) || op;
	}

	public GameMode getGameMode() {
		return gameMode;
	}

	public void setGameMode(GameMode gameMode) {
		this.gameMode = gameMode;
		out.println("Set " + name + "'s game mode to " + gameMode);
	}

	public String getDisplayName() {
		return name;
	}

	public World getWorld() {
		return world;
	}

	public void sendMessage(String message) {
		out.println("[to " + name + "] " + message);
	}
}
