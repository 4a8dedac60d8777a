// Stand-in for a Bukkit entity (not the real API).
package org.bukkit.entity;

public interface Entity {
}
