package biz.galnelia.tacoprogramming.utilities;

import biz.galnelia.tacoprogramming.gmwatcher.GMWatcher;
import biz.galnelia.tacoprogramming.gmwatcher.SimpleLogger;

import java.io.File;

/**
 * Creates and manages plugin configurations
 */
public class ConfigFileManager
{
	// Logger
	SimpleLogger log = new SimpleLogger();
	
	// Plugin access
	private GMWatcher plugin;
	
	// Create plugin instance
	public ConfigFileManager(GMWatcher plugin)
    {
    	 this.plugin = plugin;
    }
	
	/**
     * Function to check if the configuration file exists
     * If not, it creates a new one
     */
	public void accessFile()
	{
        // Store the plugin directory's path
		File dataFolder = new File("plugins/GamemodeWatcher");
		
		// Store new file object
		File file = new File("plugins/GamemodeWatcher/config.yml");
		
		// Check if the config file exists
		if(!file.exists())
		{
			// Create the plugin directory
			dataFolder.mkdirs();
			
			// Debug
			log.simpleLog("Creating plugins configuration file..");

            // Listener enable/disable switches
            plugin.getConfig().addDefault("Listeners.Login-Check", true);
            // Defaults are added and saved only when config.yml is missing. An existing file is
            // left unchanged, even if it lacks one of these keys.
            plugin.getConfig().addDefault("Listeners.Player-Movement-Check", true);
            // Each listener reads its own switch on every event, so a manual edit takes effect
            // only after gmwreload reloads the config.
            plugin.getConfig().addDefault("Listeners.Block-Placing-Check", true);

            // Settings
            plugin.getConfig().addDefault("Settings.Gamemode-To-Force", "survival");

			// Store copy of default config
			plugin.getConfig().options().copyDefaults(true);
            
            // Save it to the correct location
            plugin.saveConfig();
			
			// Debug
			log.simpleLog("Plugin's configuration file has been created in plugins/GamemodeWatcher/config.yml");
		}
	}
}
