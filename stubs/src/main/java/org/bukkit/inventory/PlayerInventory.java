// Stand-in for a player's inventory (not the real API): a helmet slot apart from the other contents.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class PlayerInventory {

    private final Player holder;
    private final List<ItemStack> contents = new ArrayList<>();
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

    /** Removes the stack from the contents; the helmet slot is not among them. */
    public void remove(ItemStack item) {
        contents.remove(item);
    }
}
