// Stand-in for Bukkit's sounds (not the real API): those the plug-in plays.
package org.bukkit;

public enum Sound {
    BLOCK_NOTE_BLOCK_HAT, BLOCK_BEACON_POWER_SELECT
}
