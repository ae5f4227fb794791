/*
 * Puts a player into their world's forced gamemode when they join. The handler checks the
 * Login-Check toggle and the player's bypass rights, then resolves the forced mode from the
 * world's Worlds entries with the same rules as the block and move listeners. When the mode
 * differs, it switches it and sends a chat notice. The join itself is never cancelled, because
 * only the mode is corrected.
 */
package biz.galnelia.tacoprogramming.GMListeners;

import biz.galnelia.tacoprogramming.gmwatcher.GMWatcher;
import biz.galnelia.tacoprogramming.gmwatcher.SimpleLogger;

import org.bukkit.GameMode;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerLoginListener implements Listener
{
	SimpleLogger		log		=	new SimpleLogger();
	
	private GMWatcher plugin;
	public PlayerLoginListener(GMWatcher plugin)
	{
		this.plugin			= plugin;
	}
	
	@EventHandler(priority = EventPriority.HIGH)
	public void onPlayerLogin(PlayerJoinEvent event)
	{
		// Gated on Listeners.Login-Check, so ops and holders of either bypass permission keep
		// whatever mode they join in.
		if((plugin.getConfig().getBoolean("Listeners.Login-Check"))&&(event.getPlayer().isOp()==false)&&(event.getPlayer().hasPermission("gmwatcher.bypass.*")==false) && (event.getPlayer().hasPermission("gmwatcher.bypass." + event.getPlayer().getWorld().getName())==false))
		{
			GameMode configGM;
			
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
				// When forcing is off or the mode name is unknown, the target equals the current
				// mode and no change is made.
				configGM			= event.getPlayer().getGameMode();
			}
			GameMode pGameMode		= event.getPlayer().getGameMode();
			if(pGameMode!=configGM)
			{
				// The world used is the one the player is in at join time, as read above.
				event.getPlayer().setGameMode(configGM);
				log.sendResponse(event.getPlayer(), "Your gamemode has been set to the server's default gamemode");
			}
		}
	}
}
