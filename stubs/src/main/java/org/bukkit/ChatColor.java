// Stand-in for the Bukkit API's chat colours: each reads as its colour code when added to a string.
package org.bukkit;

public enum ChatColor {
	AQUA('b'), DARK_RED('4');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}
