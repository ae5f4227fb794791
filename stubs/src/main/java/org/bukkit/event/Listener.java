// Stand-in for the Bukkit API's marker of a class with event handlers.
package org.bukkit.event;

public interface Listener {
}
