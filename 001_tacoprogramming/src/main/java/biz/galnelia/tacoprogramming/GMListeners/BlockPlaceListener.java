package biz.galnelia.tacoprogramming.GMListeners;

import biz.galnelia.tacoprogramming.gmwatcher.GMWatcher;
import biz.galnelia.tacoprogramming.gmwatcher.SimpleLogger;

import org.bukkit.GameMode;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;

/**
 * Class to deal with block placing gamemode checking
 *
 */
public class BlockPlaceListener implements Listener
{
	// Logger
	SimpleLogger log = new SimpleLogger();
	
	// Plugin access
	private GMWatcher plugin;
	
	// Create plugin instance
	public BlockPlaceListener(GMWatcher plugin)
    {
    	 this.plugin = plugin;
    }
    
	/**
	 * Listener to look if they change their gamemode to one other than what the config wants us to force upon them
	 */
    @EventHandler(priority = EventPriority.HIGH)
	public void onPlayerBlockPlaceEvent(BlockPlaceEvent event)
	{
	    // The whole check is skipped unless this switch is true. ConfigFileManager writes it as
	    // true when it first creates the config.
	    if (plugin.getConfig().getBoolean("Listeners.Block-Placing-Check"))
        {
            // Operators and holders of gmwatcher.bypass are never checked or switched.
            if (!event.getPlayer().isOp() && !event.getPlayer().hasPermission("gmwatcher.bypass"))
            {
                GameMode configGM;
                // Matching ignores case, so "Creative" and "CREATIVE" both select creative mode.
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

                // The placement is cancelled only when the modes differ, so a player already in
                // the forced mode places blocks normally.
                if (pGameMode != configGM)
                {
                    // Cancel the event
                    event.setCancelled(true);

                    // Change them to the correct game mode
                    event.getPlayer().setGameMode(configGM);

                    // Send message to user
                    log.sendResponse(event.getPlayer(),"Your gamemode has been set to the server's default gamemode");

                }
            }
        }
	}
}
