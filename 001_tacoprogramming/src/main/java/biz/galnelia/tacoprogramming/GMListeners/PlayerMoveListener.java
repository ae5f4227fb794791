package biz.galnelia.tacoprogramming.GMListeners;

import biz.galnelia.tacoprogramming.gmwatcher.GMWatcher;
import biz.galnelia.tacoprogramming.gmwatcher.SimpleLogger;

import org.bukkit.GameMode;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

/**
 * Class to deal with player movement gamemode checking
 *
 */
public class PlayerMoveListener implements Listener
{
	// Logger
	SimpleLogger log = new SimpleLogger();
	
	// Plugin access
	private GMWatcher plugin;
	
	// Create plugin instance
	public PlayerMoveListener(GMWatcher plugin)
    {
    	 this.plugin = plugin;
    }
    
	/**
	 * Listener to look if they change their gamemode to one other than what the config wants us to force upon them
	 */
    @EventHandler(priority = EventPriority.HIGH)
	public void onPlayerMove(PlayerMoveEvent event)
	{
	    // Move events fire very often, so this config lookup and the checks below run on nearly
	    // every step of every player. Turning Player-Movement-Check off skips all of it.
	    if (plugin.getConfig().getBoolean("Listeners.Player-Movement-Check"))
        {
            if (!event.getPlayer().isOp() && !event.getPlayer().hasPermission("gmwatcher.bypass"))
            {
                GameMode configGM;
                // Matching ignores case. Any name other than survival, creative or adventure falls
                // back to survival.
                if ("survival".equalsIgnoreCase(plugin.getConfig().getString("Settings.Gamemode-To-Force")))
                {
                    configGM = GameMode.SURVIVAL;
                }
                else if ("creative".equalsIgnoreCase(plugin.getConfig().getString("Settings.Gamemode-To-Force")))
                {
                    configGM = GameMode.CREATIVE;
                }
                else if ("adventure".equalsIgnoreCase(plugin.getConfig().getString("Settings.Gamemode-To-Force")))
                {
                    configGM = GameMode.ADVENTURE;
                }
                else
                {
                    configGM = GameMode.SURVIVAL;
                }

                GameMode pGameMode = event.getPlayer().getGameMode();

                // This comparison keeps the player from being reset, messaged and logged on every
                // move. After the first switch the modes match until something changes them again.
                if (pGameMode != configGM)
                {
                    // Change them to the correct game mode
                    event.getPlayer().setGameMode(configGM);

                    // Send message to user
					log.sendResponse(event.getPlayer(),"Your gamemode has been set to the server's default gamemode");

                    // Log to console
                    log.simpleLog("Changed " + event.getPlayer().getDisplayName() + " gamemode to default");
                }
            }
        }
	}
}
