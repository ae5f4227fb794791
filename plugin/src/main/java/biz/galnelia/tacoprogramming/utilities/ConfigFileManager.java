package biz.galnelia.tacoprogramming.utilities;

import biz.galnelia.tacoprogramming.gmwatcher.GMWatcher;
import biz.galnelia.tacoprogramming.gmwatcher.SimpleLogger;

import java.io.File;

// This class checks for the configuration and if it doesn't exist then it will create one.
public class ConfigFileManager
{
	SimpleLogger		log			= new SimpleLogger();
	WorldConfigSetup	wConfig		= new WorldConfigSetup();
	
	private GMWatcher plugin;
	public ConfigFileManager(GMWatcher plugin)
	{
		this.plugin=plugin;
	}
	
	public void accessFile()
	{
		// Paths are relative to the server's working directory.
		File directory = new File("plugins/GamemodeWatcher");
		File file = new File("plugins/GamemodeWatcher/config.yml");
		
		// Listener defaults are written only when the file is missing, so existing toggles are
		// never overwritten.
		if (!file.exists())
		{
			directory.mkdirs(); // Creates the folder if it doesnt exists.
			log.simpleLog("Creating plugins configuration file..");
			
			// Default listener toggles
            plugin.getConfig().addDefault("Listeners.Login-Check" , true);
            plugin.getConfig().addDefault("Listeners.Player-Movement-Check" , true);
            plugin.getConfig().addDefault("Listeners.Block-Placing-Check" , true);
            
            plugin.getConfig().options().copyDefaults(true); // Goes through the config and sees all the defaults then writes them
            plugin.saveConfig(); // Saves the config
            
            log.simpleLog("Plugin's configuration file has been created in plugins/GamemodeWatcher/config.yml");
		}
		
		// Runs even when the file already exists, so worlds added later still get entries.
		wConfig.findAndConfigWorlds(plugin);
	}
}
