package biz.galnelia.tacoprogramming.gmwatcher;

import biz.galnelia.tacoprogramming.GMListeners.BlockPlaceListener;
import biz.galnelia.tacoprogramming.GMListeners.PlayerLoginListener;
import biz.galnelia.tacoprogramming.GMListeners.PlayerMoveListener;
import biz.galnelia.tacoprogramming.commands.ReloadCommand;
import biz.galnelia.tacoprogramming.utilities.ConfigFileManager;

import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Main plugin class
 * @see org.bukkit.plugin.java.JavaPlugin
 */
public class GMWatcher extends JavaPlugin
{
    // Logger
    SimpleLogger log = new SimpleLogger();

    // Declare config file manager
    protected ConfigFileManager configManager;

    // Declare listener classes
    protected PlayerLoginListener loginListener;
    protected PlayerMoveListener moveListener;
    protected BlockPlaceListener blockListener;
    
	/**
	 * The listeners are constructed first but registered only after accessFile. This way config
	 * defaults exist before any event reads the switches or the forced mode.
	 */
	@Override
	public void onEnable()
	{
        // Define config file manager
		configManager = new ConfigFileManager(this);

        // Initialize the loginListener class;
        loginListener = new PlayerLoginListener(this);

        // Initialize the moveListener class;
        moveListener = new PlayerMoveListener(this);

        // Initialize the blockListener class;
        blockListener = new BlockPlaceListener(this);

        // Check if the user has a config
		configManager.accessFile();
		
		/* Define Listener manager
		 * this - main class
		 */
		PluginManager listenerManager = getServer().getPluginManager();
		
		// Register listeners
        listenerManager.registerEvents(loginListener, this);
        // Each listener must be registered on its own; one that is constructed but not registered
        // never receives events.
        listenerManager.registerEvents(moveListener, this);
        listenerManager.registerEvents(blockListener, this);

        // Define command executors
		getCommand("gmwreload").setExecutor(new ReloadCommand(this));

		log.simpleLog("Enabled Successfully");
	}
	
	/**
	 * This only logs a line.
	 */
	@Override
	public void onDisable()
	{
        log.simpleLog("Disabled");
	}
}
