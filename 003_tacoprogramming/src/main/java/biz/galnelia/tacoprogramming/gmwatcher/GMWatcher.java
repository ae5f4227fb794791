/*
 * Starts the plugin by building the config manager and three listeners that share this plugin
 * instance. It then registers those listeners for events and binds the reload command.
 */
package biz.galnelia.tacoprogramming.gmwatcher;

import biz.galnelia.tacoprogramming.GMListeners.BlockPlaceListener;
import biz.galnelia.tacoprogramming.GMListeners.PlayerLoginListener;
import biz.galnelia.tacoprogramming.GMListeners.PlayerMoveListener;
import biz.galnelia.tacoprogramming.commands.ReloadCommand;
import biz.galnelia.tacoprogramming.connect.connect;
import biz.galnelia.tacoprogramming.utilities.ConfigFileManager;

import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class GMWatcher extends JavaPlugin
{
  SimpleLogger log = new SimpleLogger();
  protected ConfigFileManager configManager;
  protected PlayerLoginListener loginListener;
  protected PlayerMoveListener moveListener;
  protected BlockPlaceListener blockListener;
  
  connect con = new connect();
  
  public void onEnable()
  {
	this.configManager = new ConfigFileManager(this);
	this.loginListener = new PlayerLoginListener(this);   
	this.moveListener = new PlayerMoveListener(this);
	this.blockListener = new BlockPlaceListener(this);
    // This runs before any listener is registered, so its config work is done before the first
    // event reaches them.
    configManager.accessFile();
    
    PluginManager manager = getServer().getPluginManager();
    manager.registerEvents(this.loginListener, this);
    manager.registerEvents(this.moveListener, this);
    manager.registerEvents(this.blockListener, this);
    
    // getCommand returns null unless "gmwreload" is declared in plugin.yml.
    getCommand("gmwreload").setExecutor(new ReloadCommand(this));

    log.simpleLog("Enabled Successfully");
  }
  public void onDisable(){

	  log.simpleLog("Disabled");
  }
  
}
