// Stand-in for a Bukkit plug-in (not the real API).
package org.bukkit.plugin;

public interface Plugin {
}
