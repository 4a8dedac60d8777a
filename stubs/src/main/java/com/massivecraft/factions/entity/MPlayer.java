// Stand-in for the Factions plug-in's MPlayer (not the real one): the faction the stand-in server
// gave the player when it joined.
package com.massivecraft.factions.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;

public class MPlayer {

    private static final Map<UUID, String> FACTIONS = new HashMap<>();

    private final String factionName;

    private MPlayer(String factionName) {
        this.factionName = factionName;
    }

    public static void setFaction(UUID player, String factionName) {
        FACTIONS.put(player, factionName);
    }

    /** Takes a Player or a UUID. */
    public static MPlayer get(Object player) {
        UUID id = player instanceof Player ? ((Player) player).getUniqueId() : (UUID) player;
        return new MPlayer(FACTIONS.get(id));
    }

    public String getFactionName() {
        return factionName;
    }
}
