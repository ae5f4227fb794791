// Stand-in for the Bukkit API's event of a player placing a block; a cancelled block is not placed.
package org.bukkit.event.block;

import org.bukkit.entity.Player;

public class BlockPlaceEvent {
	private final Player player;
	private boolean cancelled;

	public BlockPlaceEvent(Player player) {
		this.player = player;
	}

	public Player getPlayer() {
		return player;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}

	public boolean isCancelled() {
		return cancelled;
	}
}
