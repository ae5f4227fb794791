/*
 * Fills in per-world defaults for every loaded world, setting Force-Gamemode to true and
 * Gamemode-To-Force to survival. Each key is set only when it is absent, so existing settings are
 * kept.
 */
package biz.galnelia.tacoprogramming.utilities;

import biz.galnelia.tacoprogramming.gmwatcher.GMWatcher;

import org.bukkit.World;

public class WorldConfigSetup
{
	public void findAndConfigWorlds(GMWatcher plugin)
	{
		for(World world : plugin.getServer().getWorlds())
		{
			if(plugin.getConfig().contains("Worlds." + world.getName() + ".Force-Gamemode") != true)
			{
				plugin.getConfig().set("Worlds." + world.getName() + ".Force-Gamemode" , true);
			}
			
			if(plugin.getConfig().contains("Worlds." + world.getName() + ".Gamemode-To-Force") != true)
			{
				plugin.getConfig().set("Worlds." + world.getName() + ".Gamemode-To-Force" , "survival");
			}
		}
		
		// Saved once after all the worlds have been handled.
		plugin.saveConfig(); // Saves the config
	}
}
