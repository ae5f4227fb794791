package biz.galnelia.tacoprogramming.GMListeners;

import biz.galnelia.tacoprogramming.gmwatcher.GMWatcher;
import biz.galnelia.tacoprogramming.gmwatcher.SimpleLogger;

import org.bukkit.GameMode;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

/**
 * Class to deal with player login gamemode checking
 *
 */
public class PlayerLoginListener implements Listener
{
	// Logger
	SimpleLogger log = new SimpleLogger();
	
	// Plugin access
	private GMWatcher plugin;
	
	// Create plugin instance
	public PlayerLoginListener(GMWatcher plugin)
    {
    	 this.plugin = plugin;
    }

	/**
	 * Listener to look when a player logs in if their gamemode is not the same as the server's default, and if necessary change it.
	 */
    @EventHandler(priority = EventPriority.HIGH)
	public void onPlayerLogin(PlayerJoinEvent event)
	{
		// This fires on PlayerJoinEvent and is skipped unless Listeners.Login-Check is true.
		// Operators and gmwatcher.bypass holders are left alone.
		if (plugin.getConfig().getBoolean("Listeners.Login-Check"))
        {
            // If they're a OP or have a specific permission node, let them bypass the default check
            if (!event.getPlayer().isOp() && !event.getPlayer().hasPermission("gmwatcher.bypass"))
            {
                GameMode configGM;
                // Matching ignores case. The three names must stay in step with the other two
                // listeners, which repeat this mapping.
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
                    // Any other configured name falls back to survival.
                    configGM = GameMode.SURVIVAL;
                }

                GameMode pGameMode = event.getPlayer().getGameMode();

                // Nothing is cancelled here. The player is switched and told only when the mode
                // actually differs, so joining in the right mode sends no message.
                if (pGameMode != configGM)
                {
                    // Change them to the correct game mode
                    event.getPlayer().setGameMode(configGM);

                    // Send message to user
					log.sendResponse(event.getPlayer(),"Your gamemode has been set to the server's default gamemode");
                }
            }
        }
	}
}
