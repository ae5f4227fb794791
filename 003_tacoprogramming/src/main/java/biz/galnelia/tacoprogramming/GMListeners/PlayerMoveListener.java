/*
 * Forces each moving player into their world's configured game mode. When the movement check is
 * on, players without op, the global bypass or a bypass for their world get a target mode from
 * that world's config entries. If their current mode differs, it is switched, the player is told
 * and the change is logged.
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
	SimpleLogger log = new SimpleLogger();
    private GMWatcher plugin;


    public PlayerMoveListener(GMWatcher plugin) {
	  
        this.plugin = plugin;
    }
    
    // EventHandlers

    @EventHandler(priority = EventPriority.HIGH)
	public void onPlayerMove(PlayerMoveEvent event) {
        // The switch is read again on every move event, so changing it in the config takes effect
        // without re-registering the listener.
        if(!plugin.getConfig().getBoolean("Listeners.Player-Movement-Check")){
        	// Dont check for gamemodes when moving
        	return;
        }
        // Only players without op, the global bypass and the world-specific bypass are checked
        if((!event.getPlayer().isOp() && !event.getPlayer().hasPermission("gmwatcher.bypass.*")) && !event.getPlayer().hasPermission("gmwatcher.bypass."+ event.getPlayer().getWorld().getName())){
      // Checks if the player is in the correct game mode. This will be set in the config as a string and converted to a game mode.
      GameMode configGM;
      // The mode name is matched ignoring case, so "Creative" in world "nether" gives CREATIVE.
      // Force-Gamemode must also be true for any branch to match.
      if(plugin.getConfig().getBoolean("Worlds."+ event.getPlayer().getWorld().getName() +".Force-Gamemode")&& "survival".equalsIgnoreCase(plugin.getConfig().getString("Worlds."+event.getPlayer().getWorld().getName()+".Gamemode-To-Force"))){
    	  configGM = GameMode.SURVIVAL;
      }
      else if(plugin.getConfig().getBoolean("Worlds."+ event.getPlayer().getWorld().getName() +".Force-Gamemode")&& "creative".equalsIgnoreCase(plugin.getConfig().getString("Worlds."+event.getPlayer().getWorld().getName()+".Gamemode-To-Force"))){
    	  configGM = GameMode.CREATIVE;
      }
      else if(plugin.getConfig().getBoolean("Worlds."+ event.getPlayer().getWorld().getName() +".Force-Gamemode")&& "adventure".equalsIgnoreCase(plugin.getConfig().getString("Worlds."+event.getPlayer().getWorld().getName()+".Gamemode-To-Force"))){
    	  configGM = GameMode.ADVENTURE;
      }
      else{
    	  // Any other value, such as "spectator", a missing entry or Force-Gamemode false, makes
    	  // the target the player's own mode. The check below then never fires.
    	  configGM = event.getPlayer().getGameMode();
      }
      
      GameMode pGameMode = event.getPlayer().getGameMode();
      // The move event itself is never cancelled. Only the game mode is changed.
      if(pGameMode != configGM){
    	  event.getPlayer().setGameMode(configGM);
    	  log.sendResponse(event.getPlayer(), "Your gamemode has been set to the server's default gamemode");
    	  log.simpleLog("Changed " + event.getPlayer().getDisplayName()+ " gamemode to default");
      }
        }
	}
}
