/*
 * Main class of a Bukkit plugin whose setup all happens in onEnable. It creates a config manager
 * and three event listeners, each given this plugin, calls accessFile on the config manager, and
 * registers the listeners with the server. If the config's Settings.Snooper-Enabled flag is set,
 * it logs a banner and passes the plugin version and server port to con.sendData. It then binds
 * the gmwreload command to a ReloadCommand; onDisable only logs.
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

public class GMWatcher extends JavaPlugin {

    /**
     * Created along with con when the plugin object is built, before onEnable runs, and shared by
     * both lifecycle methods.
     */
    SimpleLogger log = new SimpleLogger();
    protected ConfigFileManager configManager;
    protected PlayerLoginListener loginListener;
    protected PlayerMoveListener moveListener;
    protected BlockPlaceListener blockListener;
    connect con = new connect();

    public void onEnable() {
        configManager = new ConfigFileManager(this);
        loginListener = new PlayerLoginListener(this);
        moveListener = new PlayerMoveListener(this);
        blockListener = new BlockPlaceListener(this);
        // This runs before the snooper flag is read below, so the flag check sees whatever
        // accessFile leaves in the config.
        configManager.accessFile();
        PluginManager manager = getServer().getPluginManager();
        manager.registerEvents(loginListener, this);
        manager.registerEvents(moveListener, this);
        manager.registerEvents(blockListener, this);

        // Bukkit's getBoolean returns false for a missing key, so a config without this setting
        // skips sending.
        if (getConfig().getBoolean("Settings.Snooper-Enabled")) {
            log.simpleLog("Attemping to send plugin information");
            log.simpleLog("##################################################");
            log.simpleLog("# Now sending information to the TacoInfo server #");
            log.simpleLog("#    The information sent will be used to tell   #");
            log.simpleLog("# how many servers use the __________ plugin and #");
            log.simpleLog("# and what version of __________ that server is  #");
            log.simpleLog("#                   using.                       #");
            log.simpleLog("##################################################");
            log.simpleLog("#   This can easily be disabled in the config    #");
            log.simpleLog("#            under: 'Snooper-Enabled'            #");
            log.simpleLog("##################################################");
            log.simpleLog("#         More information on the subject        #");
            log.simpleLog("http://plugins.example/snooper/");
            log.simpleLog("##################################################");
            // The version comes from the plugin description, and the port is turned into text, so
            // a server on 25565 passes "25565".
            con.sendData(getDescription().getVersion(), Integer.toString(getServer().getPort()));
        } else {
            log.simpleLog("Snooper disabled, skipping.. :(");
        }
        // gmwreload must be declared in the plugin description, because getCommand returns null
        // for an unknown command.
        getCommand("gmwreload").setExecutor(new ReloadCommand(this));
        log.simpleLog("Enabled Successfully");
    }

    public void onDisable() {
        log.simpleLog("Disabled");
    }
}
