// Stand-in for Bukkit's materials (not the real API): those the plug-in uses, air, and a helmet to try.
package org.bukkit;

public enum Material {
    AIR, IRON_BLOCK, BEACON, BLUE_STAINED_GLASS, RED_STAINED_GLASS, LEATHER_HELMET, IRON_HELMET
}
