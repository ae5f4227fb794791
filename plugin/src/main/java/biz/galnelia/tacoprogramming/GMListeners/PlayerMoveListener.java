/*
 * Corrects a player's gamemode whenever they move, using the same toggle, bypass and per-world
 * rules as the join and block listeners. Because it runs on every move event, a player whose mode
 * differs for any reason is put back on their next movement. Each correction is told to the player
 * and is also written to the server log.
 */
package biz.galnelia.tacoprogramming.GMListeners;

import biz.galnelia.tacoprogramming.gmwatcher.GMWatcher;
import biz.galnelia.tacoprogramming.gmwatcher.SimpleLogger;

import org.bukkit.GameMode;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class PlayerMoveListener implements Listener
{
	SimpleLogger		log		=	new SimpleLogger();
	
	private GMWatcher plugin;
	public PlayerMoveListener(GMWatcher plugin)
	{
		this.plugin			= plugin;
	}
	
	@EventHandler(priority = EventPriority.HIGH)
	public void onPlayerMove(PlayerMoveEvent event)
	{
		// Config and permission lookups run on every movement, so Listeners.Player-Movement-Check
		// is the switch that stops this per-step work.
		if((plugin.getConfig().getBoolean("Listeners.Player-Movement-Check"))&&(event.getPlayer().isOp()==false)&&(event.getPlayer().hasPermission("gmwatcher.bypass.*")==false) && (event.getPlayer().hasPermission("gmwatcher.bypass." + event.getPlayer().getWorld().getName())==false))
		{
			GameMode configGM;
			
			// A world with Force-Gamemode true and Gamemode-To-Force "ADVENTURE" resolves to
			// ADVENTURE, and any other text keeps the player's current mode.
			if((plugin.getConfig().getBoolean("Worlds." + event.getPlayer().getWorld().getName() + ".Force-Gamemode")) && ("survival".equalsIgnoreCase(plugin.getConfig().getString("Worlds." + event.getPlayer().getWorld().getName() + ".Gamemode-To-Force"))))
			{
				configGM			= GameMode.SURVIVAL;
			}
			
			else if((plugin.getConfig().getBoolean("Worlds." + event.getPlayer().getWorld().getName() + ".Force-Gamemode")) && ("creative".equalsIgnoreCase(plugin.getConfig().getString("Worlds." + event.getPlayer().getWorld().getName() + ".Gamemode-To-Force"))))
			{
				configGM			= GameMode.CREATIVE;
			}
			
			else if((plugin.getConfig().getBoolean("Worlds." + event.getPlayer().getWorld().getName() + ".Force-Gamemode")) && ("adventure".equalsIgnoreCase(plugin.getConfig().getString("Worlds." + event.getPlayer().getWorld().getName() + ".Gamemode-To-Force"))))
			{
				configGM			= GameMode.ADVENTURE;
			}
			
			else
			{
				configGM			= event.getPlayer().getGameMode();
			}

			GameMode pGameMode		=	event.getPlayer().getGameMode();
			if(pGameMode!=configGM)
			{
				// The move itself is not cancelled, only the mode changes. Later moves then find
				// the mode already matching, so no further messages follow.
				event.getPlayer().setGameMode(configGM);
				log.sendResponse(event.getPlayer(), "Your gamemode has been set to the server's default gamemode");
				log.simpleLog("Changed " + event.getPlayer().getDisplayName() + " gamemode to default");
			}
		}
	}
}
