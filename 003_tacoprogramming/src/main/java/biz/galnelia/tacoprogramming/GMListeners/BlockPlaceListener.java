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
	SimpleLogger log = new SimpleLogger();
    private GMWatcher plugin;


    public BlockPlaceListener(GMWatcher plugin) {
	  
        this.plugin = plugin;
    }
    
    // EventHandlers

    @EventHandler(priority = EventPriority.HIGH)
    public void onPlayerBlockPlaceEvent(BlockPlaceEvent event) {
        // The flag is read on every event, so a changed config applies to the next placement
        // without registering the listener again.
        if(!plugin.getConfig().getBoolean("Listeners.Block-Placing-Check")){
        	// Dont check for gamemodes when placing blocks
        	return;
        }
        // Only players without op, the global bypass and the world-specific bypass are checked
        if((!event.getPlayer().isOp() && !event.getPlayer().hasPermission("gmwatcher.bypass.*")) && !event.getPlayer().hasPermission("gmwatcher.bypass."+ event.getPlayer().getWorld().getName())){
      // Checks if the player is in the correct game mode. This will be set in the config as a string and converted to a game mode.
      GameMode configGM;
      // The key is built from the world name, so a world "nether" reads
      // "Worlds.nether.Force-Gamemode" and "Worlds.nether.Gamemode-To-Force". The mode text
      // matches case-insensitively.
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
    	  // With forcing off or any other mode text, the player's own mode is used, so the
    	  // comparison below is equal and nothing changes.
    	  configGM = event.getPlayer().getGameMode();
      }
      
      GameMode pGameMode = event.getPlayer().getGameMode();
      if(pGameMode != configGM){
    	  // Cancelling stops this block from being placed in the wrong mode. The mode is switched
    	  // afterwards, so the next placement passes.
    	  event.setCancelled(true);
    	  event.getPlayer().setGameMode(configGM);
    	  log.sendResponse(event.getPlayer(), "Your gamemode has been set to the server's default gamemode");
      }
        }
    }
}
