// Stand-in for a Bukkit world (not the real API): it keeps each block's type, and shows sounds and
// spawned entities on the console.
package org.bukkit;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Firework;

public class World {

    private final String name;
    private final Map<List<Integer>, Block> blocks = new HashMap<>();

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Block getBlockAt(int x, int y, int z) {
        return blocks.computeIfAbsent(List.of(x, y, z), key -> new Block(x, y, z));
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        Bukkit.getServer().log("sound " + sound + " at " + location);
    }

    /** FIREWORK is the only entity type there is here. */
    public Entity spawnEntity(Location location, EntityType type) {
        Bukkit.getServer().log("spawned " + type + " at " + location);
        return new Firework();
    }
}
