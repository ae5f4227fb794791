package biz.galnelia.tacoprogramming.commands;

import biz.galnelia.tacoprogramming.gmwatcher.GMWatcher;
import biz.galnelia.tacoprogramming.gmwatcher.SimpleLogger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Class for the reload command
 */
public class ReloadCommand implements CommandExecutor
{
	// Logger
	SimpleLogger log = new SimpleLogger();
	
	// Plugin access
	private GMWatcher plugin;
	
	// Create plugin instance
	public ReloadCommand(GMWatcher plugin)
    {
    	 this.plugin = plugin;
    }
	
	/**
	 * Every gmwreload call returns true, including a denied one. False is returned only for
	 * another command name, which makes Bukkit show that command's usage text.
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
	{
        // Check if the command name matches
		if (cmd.getName().equalsIgnoreCase("gmwreload"))
		{
			// Check if it's player or console running
			if(!(sender instanceof Player))
			{
				// Log command usage
				log.logCommandUsage("console", "gmwreload", args);

				// Reload the configuration file
				plugin.reloadConfig();
						
				// Send message to user
				log.sendResponseToConsole(sender, "Config has been reloaded");
				// The console gets no permission check and always reloads.
				return true;
			}
			
			// Player
			// Cast sender to Player
			Player player = (Player) sender;
			
			// Log command usage
			log.logCommandUsage(player.getDisplayName(), "gmwreload", args);
			
			// Check if the player has the right permission
			if (!sender.hasPermission("gmwatcher.reload"))
			{
				// The use was already logged above, so denied attempts also appear in the server
				// log.
				log.sendErrorToUser(player, "You don't have the required permissions to run this command");
				return true;
			}

			// Reload the configuration file
			plugin.reloadConfig();
					
			// Log incident
			log.simpleLog("Config has been reloaded by " + player.getDisplayName());
					
			// Send message to user
            log.sendResponse(player, "GamemodeWatcher's config has been reloaded sucessfully");

			return true;
		}
		
		// This is reached only if this executor is bound to a command other than gmwreload.
		return false;
	}
}
