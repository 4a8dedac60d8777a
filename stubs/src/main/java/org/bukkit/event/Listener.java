// Stand-in for Bukkit's listener (not the real API).
package org.bukkit.event;

public interface Listener {
}
