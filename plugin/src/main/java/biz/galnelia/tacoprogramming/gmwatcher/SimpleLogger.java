package biz.galnelia.tacoprogramming.gmwatcher;

import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/** 
 * Logging utility
 */
public class SimpleLogger
{
    // Server console
    Logger log = Logger.getLogger("Minecraft");

    /** Class constructor */
    public SimpleLogger()
    {
        // Do nothing
    }

    /**
     * Function to log a message to the server logs
     * @param simpleMessage Message to log
     */
    public void simpleLog(String simpleMessage)
    {
        // Every server log line from this class carries the [GamemodeWatcher] prefix. Messages
        // sent through sendResponseToConsole carry [GMWatcher] instead, so searching the console
        // for plugin output needs both prefixes.
        log.info("[GamemodeWatcher] " + simpleMessage);
    }

    /**
     * Function to log a message about the connection to the TacoInfo server
     * @param tacoInfoMessage Message to log
     */
    public void tacoInfoMessage(String tacoInfoMessage)
    {
        log.info("[GamemodeWatcher] [TacoInfo] " + tacoInfoMessage);
    }

    /**
     * Function to log a line that the TacoInfo server sent
     * @param serverMessage Message to log
     */
    public void tacoInfoServerMessage(String serverMessage)
    {
        log.info("[GamemodeWatcher] [TacoInfo server says] " + serverMessage);
    }

    /**
     * Function to log a command to the server logs
     * @param player Player's name
     * @param cmdToLog Command used
     * @param args Command's arguments
     */
    public void logCommandUsage(String player, String cmdToLog, String[] args)
    {
        // If set, variable for arguments as a string
        String totalValue = "";

        // Check if there are actual arguments
        if (args.length >= 1)
        {
            // Loop through command args
            for (String value : args)
            {
                // Combine command arguments
                totalValue = totalValue + value + " ";
            }
        }

        // Log action to console
        log.info("[GamemodeWatcher] Player " + player + " used command /" + cmdToLog + " " + totalValue);
    }
    
    /**
     * Function to send an Error message to a user
     * @param player Player to send the message to
     * @param errorMessage Message to send
     */
    public void sendErrorToUser(Player player, String errorMessage)
    {
        // Send error to user
        player.sendMessage(ChatColor.DARK_RED + errorMessage);
    }
    
    /**
     * Function to send an Error message to the console
     * @param sender the CommandSender
     * @param errorMessage the error message to send to console
     */
    public void sendErrorToConsole(CommandSender sender, String errorMessage)
    {
    	// Send the error to console
    	sender.sendMessage("[GamemodeWatcher] " + ChatColor.DARK_RED + errorMessage);
    }

    /**
     * Function to send an informational message to a user
     * @param player Player to send the message to
     * @param responseMessage Message to send
     */
    public void sendResponse(Player player, String responseMessage)
    {
        // Send message to user
        player.sendMessage(ChatColor.AQUA + responseMessage);
    }

    /**
     * Function to send an informational message to the console
     * @param sender the CommandSender
     * @param consoleResponseMessage message to send to the console
     */
    public void sendResponseToConsole(CommandSender sender, String consoleResponseMessage)
    {
        // Send message to console
        sender.sendMessage("[GMWatcher] " + consoleResponseMessage);
    }
}
