/*
 * Dispatches commands as alice (op) or bob (not op) would type them. It then checks
 * BattleManager's lists and maps, the placed blocks, the worn helmet and each player's received
 * lines. Setup has already sent alice two confirmation lines, so later checks skip them with
 * subList(2, 4) or clear her messages first.
 */
package com.galreto.galreto;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.junit.jupiter.api.Test;

/**
 * The commands, as players type them.
 */
class CommandsTest extends PluginTest {

    @Test
    void addAggressorAndAddDefenderFillTheLists() {
        assertEquals(List.of("Carthage"), battle.aggressors);
        assertEquals(List.of("Rome"), battle.defenders);
        // Setup added the defender first, so its confirmation comes first.
        assertEquals(List.of("Defender Rome has been added to the list", "Aggressor Carthage has been added to the list"), said(alice));
    }

    @Test
    void setFlagBuildsTheMarkerAndRecordsTheFlag() {
        server.move(alice, 100, 64, 100);
        // The marker is centred on alice's block: a 3x3 iron floor at y 64, a beacon above and
        // glass at y 66. The glass is blue since defenders hold a new flag set by a Rome member.
        server.dispatch(alice, "setFlag Hill minor");

        World world = server.getWorld("world");
        for (int x = 99; x <= 101; x++) {
            for (int z = 99; z <= 101; z++) {
                assertEquals(Material.IRON_BLOCK, world.getBlockAt(x, 64, z).getType());
            }
        }
        assertEquals(Material.BEACON, world.getBlockAt(100, 65, 100).getType());
        assertEquals(Material.BLUE_STAINED_GLASS, world.getBlockAt(100, 66, 100).getType());
        assertEquals("Rome", battle.keyPositionsNameHolder.get("Hill"));
        assertEquals("minor", battle.flagLevel.get("Hill"));
        assertEquals(0, battle.keypositionCapture.get("Hill"));
        assertTrue(said(alice).contains("Point Hill has been set!"));
    }

    @Test
    void battleStatusListsTheSidesAndEachFlag() {
        server.move(alice, 100, 64, 100);
        // setpoint records Hill just as setFlag would, as the status line shows.
        server.dispatch(alice, "setpoint Hill minor");
        alice.getMessages().clear();

        server.dispatch(alice, "battleStatus");

        // A flag line gives name, holder in brackets and x, y, z as doubles.
        assertEquals(List.of("--------.[Battle Status].--------", "Aggressors : [Carthage]", "Defenders  : [Rome]",
                "Hill(Rome) | 100.0,64.0,100.0", "--------.[Battle Status].--------"), said(alice));
    }

    @Test
    void statusPutsAColouredHelmetOnSwitchesColourThenGivesTheEarlierOneBack() {
        ItemStack iron = new ItemStack(Material.IRON_HELMET);
        alice.getInventory().setHelmet(iron);

        // The leather helmet replaces the iron one, which the plug-in keeps to give back.
        server.dispatch(alice, "status red");
        ItemStack helmet = alice.getInventory().getHelmet();
        assertEquals(Material.LEATHER_HELMET, helmet.getType());
        assertEquals(Color.RED, ((LeatherArmorMeta) helmet.getItemMeta()).getColor());

        server.dispatch(alice, "status blue");
        assertEquals(Color.BLUE, ((LeatherArmorMeta) alice.getInventory().getHelmet().getItemMeta()).getColor());
        // Switching colour, even back and forth, keeps the stored iron helmet rather than the
        // previous leather one.
        server.dispatch(alice, "status red");
        assertEquals(Color.RED, ((LeatherArmorMeta) alice.getInventory().getHelmet().getItemMeta()).getColor());

        // Asking for the colour already worn revokes it and restores the very same iron ItemStack.
        server.dispatch(alice, "status red");
        assertSame(iron, alice.getInventory().getHelmet());
        assertTrue(said(alice).contains("Status RED  has been revoked"));
    }

    @Test
    void clearAllFlagsEmptiesEveryFlagMapAndKeepsTheSides() {
        server.dispatch(alice, "setFlag Hill major");

        server.dispatch(alice, "clearAllFlags");

        // All seven flag maps are checked, Hill's major level included.
        assertTrue(battle.keyPositions.isEmpty() && battle.keyPositionsNameHolder.isEmpty() && battle.keypositionCapture.isEmpty()
                && battle.nearFlag.isEmpty() && battle.freezeFlag.isEmpty() && battle.cancelCapture.isEmpty() && battle.flagLevel.isEmpty());
        assertEquals(List.of("Carthage"), battle.aggressors);
        assertEquals(List.of("Rome"), battle.defenders);
    }

    @Test
    void aPlayerWhoIsNotOpIsRefused() {
        // Hill exists first so that a clearAllFlags wrongly let through would show as a missing
        // flag.
        server.dispatch(alice, "setFlag Hill minor");

        for (String command : List.of("addAggressor X", "addDefender X", "setFlag Fort minor", "clearAllFlags")) {
            bob.getMessages().clear();
            server.dispatch(bob, command);
            assertEquals("You do not have the permissions to use this command", said(bob).get(0), command);
        }
        assertEquals(List.of("Carthage"), battle.aggressors);
        assertEquals(List.of("Rome"), battle.defenders);
        assertEquals(List.of("Hill"), List.copyOf(battle.keyPositions.keySet()));
    }

    @Test
    void setFlagWithAnotherLevelGetsTheUsage() {
        // Only minor and major are accepted; anything else gets the usage text and records
        // nothing.
        server.dispatch(alice, "setFlag Hill huge");

        assertTrue(said(alice).contains("Invalid useage! do /setpoint <name> minor|major"));
        assertTrue(battle.keyPositions.isEmpty());
    }

    @Test
    void addAggressorAndAddDefenderWithoutAFactionGetTheUsage() {
        server.dispatch(alice, "addAggressor");
        server.dispatch(alice, "addDefender");

        // With no faction each command answers with one usage line and leaves the lists unchanged.
        assertEquals(List.of("/addAggressor <faction>", "/addDefender <faction>"), said(alice).subList(2, 4));
        assertEquals(List.of("Carthage"), battle.aggressors);
        assertEquals(List.of("Rome"), battle.defenders);
    }

    @Test
    void statusWithoutRedOrBlueGetsTheUsage() {
        server.dispatch(alice, "status");
        server.dispatch(alice, "status green");

        // The bare command gets the plug-in's own message and green gets the usage line; either
        // way no helmet is put on.
        assertEquals(List.of("Incorrect usage! '/status red' or '/status blue'", "/status red|blue"), said(alice).subList(2, 4));
        assertNull(alice.getInventory().getHelmet());
    }
}
