// Stand-in for a player's inventory (not the real API): its helmet slot.
package org.bukkit.inventory;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class PlayerInventory {

    private final Player holder;
    private ItemStack helmet;

    public PlayerInventory(Player holder) {
        this.holder = holder;
    }

    public ItemStack getHelmet() {
        return helmet;
    }

    public void setHelmet(ItemStack helmet) {
        this.helmet = helmet;
        Bukkit.getServer().log("[" + holder.getName() + "] helmet: " + (helmet == null ? "none" : helmet));
    }
}
