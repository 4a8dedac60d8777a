// Stand-in for Bukkit's entity types (not the real API): the one the plug-in spawns.
package org.bukkit.entity;

public enum EntityType {
    FIREWORK
}
