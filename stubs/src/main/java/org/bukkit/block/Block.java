// Stand-in for a Bukkit block (not the real API): a position in the world and its type, air until set.
package org.bukkit.block;

import org.bukkit.Bukkit;
import org.bukkit.Material;

public class Block {

    private final int x;
    private final int y;
    private final int z;
    private Material type = Material.AIR;

    public Block(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Material getType() {
        return type;
    }

    public void setType(Material type) {
        this.type = type;
        Bukkit.getServer().log("block " + x + " " + y + " " + z + " " + type);
    }
}
