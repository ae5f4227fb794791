/*
 * Keeps players who place blocks in the gamemode that their world's configuration forces. When a
 * block is placed, the handler checks the placement toggle and the player's bypass rights, then
 * works out the forced mode from the world's entries under Worlds. If the player's mode differs,
 * it cancels the placement, switches the mode and tells the player. Settings are read from the
 * plugin config on every event rather than being held in fields.
 */
package biz.galnelia.tacoprogramming.GMListeners;

import biz.galnelia.tacoprogramming.gmwatcher.GMWatcher;
import biz.galnelia.tacoprogramming.gmwatcher.SimpleLogger;

import org.bukkit.GameMode;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;

public class BlockPlaceListener implements Listener
{
	SimpleLogger		log		=	new SimpleLogger();
	
	private GMWatcher plugin;
	public BlockPlaceListener(GMWatcher plugin)
	{
		this.plugin			= plugin;
	}
	
	@EventHandler(priority = EventPriority.HIGH)
	public void onPlayerBlockPlaceEvent(BlockPlaceEvent event)
	{
		// Ops and holders of gmwatcher.bypass.* or gmwatcher.bypass.<world> are skipped, and a
		// missing toggle reads as false, which turns the check off.
		if((plugin.getConfig().getBoolean("Listeners.Block-Placing-Check"))&&(event.getPlayer().isOp()==false)&&(event.getPlayer().hasPermission("gmwatcher.bypass.*")==false) && (event.getPlayer().hasPermission("gmwatcher.bypass." + event.getPlayer().getWorld().getName())==false))
		{
			GameMode configGM;
			
			// Each branch needs Force-Gamemode to be true and a case-insensitive name match. For
			// example, "Creative" gives CREATIVE, while "spectator" or a missing value falls
			// through to the else.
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
				// Falling back to the current mode makes the comparison below equal, so nothing
				// happens.
				configGM			= event.getPlayer().getGameMode();
			}
			
			GameMode pGameMode		= event.getPlayer().getGameMode();
			
			if(pGameMode!=configGM)
			{
				// The block is refused before the mode is switched.
				event.setCancelled(true);
				event.getPlayer().setGameMode(configGM);
				log.sendResponse(event.getPlayer(), "Your gamemode has been set to the server's default gamemode");
			}
		}
	}
}
